/*
 * Weibo share callback activity; all of its behavior comes from the share library's base class.
 */
package com.pellevo.bwindow;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
