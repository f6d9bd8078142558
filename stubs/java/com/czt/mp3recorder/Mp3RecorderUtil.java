// Plain stand-in for the mp3recorder library's Mp3RecorderUtil (the microphone is a device; own code, written from the app's callers).
package com.czt.mp3recorder;

import android.content.Context;

/**
 * The stand-in has no encoder library to load, so there is nothing to set up.
 */
public class Mp3RecorderUtil {

    public static void init(Context context, boolean debug) {
    }
}
