// Plain stand-in for Umeng share's SHARE_MEDIA (share is an outside service; own code, written from the app's callers).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
