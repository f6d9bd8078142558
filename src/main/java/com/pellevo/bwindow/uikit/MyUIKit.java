/*
 * Keeps the application context for static access and initializes StorageUtil and ScreenUtil;
 * getContext returns null until init has run.
 */
package com.pellevo.bwindow.uikit;

import android.content.Context;

public class MyUIKit {
    private static Context context;

    public static void init(Context context) {
        MyUIKit.context = context.getApplicationContext();
        StorageUtil.init(context, null);
        ScreenUtil.init(context);
    }

    public static Context getContext() {
        return context;
    }
}
