// Plain stand-in for Umeng share's UMImage (share is an outside service; own code, written from the app's callers).
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share thumbnail, from a resource or a URL; no share leaves the device, so nothing loads it.
 */
public class UMImage {

    public UMImage(Context context, int resourceId) {
    }

    public UMImage(Context context, String url) {
    }
}
