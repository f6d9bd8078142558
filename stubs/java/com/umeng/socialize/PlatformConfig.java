// Plain stand-in for Umeng share's PlatformConfig (share is an outside service; own code, written from the app's callers).
package com.umeng.socialize;

/**
 * Takes the platform keys; the stand-in reaches no platform, so it needs none of them.
 */
public class PlatformConfig {

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
