/*
 * Declares an empty subclass of Umeng's WXCallbackActivity in this package.
 */
package com.pellevo.bwindow.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
