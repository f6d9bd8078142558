/*
 * Caches the screen size in pixels in static fields, which stay 0 until init runs.
 */
package com.pellevo.bwindow.uikit;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    // 屏幕宽高（px），由 init 填写
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Reads the metrics once, so later size changes need another call.
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
