// Plain stand-in for Umeng share's UMWeb (share is an outside service; own code, written from the app's callers).
package com.umeng.socialize.media;

/**
 * A web page to share; no share leaves the device, so its parts are only taken.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
