/*
 * Sends app-wide broadcasts carrying playback, pause, danmaku and refresh commands. Each method
 * builds an Intent with a fixed action string and puts its arguments in extras, so receivers must
 * match these exact action and extra names.
 */
package com.pellevo.bwindow.util;

import android.content.Context;
import android.content.Intent;

public class BrocaseUtil {
    public static void sendBroadcast_voice(Context context, int type, int index, String voice_url, String chapter_title) {
        Intent mIntent = new Intent();
        mIntent.setAction("voice_play");
        mIntent.putExtra("Type", type);
        mIntent.putExtra("Index", index);
        mIntent.putExtra("Url", voice_url);
        mIntent.putExtra("Title", chapter_title);
        context.sendBroadcast(mIntent);
    }

    public static void sendBroadcast_pause(Context context) {
        Intent mIntent = new Intent();
        mIntent.setAction("voice_pause");
        context.sendBroadcast(mIntent);
    }

    /**
     * An overload of the method above that sends bg_voice_play rather than voice_play and carries
     * no Index or Title extra.
     */
    public static void sendBroadcast_voice(Context context, int type, String bg_voice) {
        Intent mIntent = new Intent();
        mIntent.setAction("bg_voice_play");
        mIntent.putExtra("Type", type);
        mIntent.putExtra("Url", bg_voice);
        context.sendBroadcast(mIntent);
    }

    public static void sendBroadcast_danmaku(Context context, int type, String info) {
        Intent mIntent = new Intent();
        mIntent.setAction("danmaku");
        mIntent.putExtra("Type", type);
        mIntent.putExtra("info", info);
        context.sendBroadcast(mIntent);
    }

    public static void sendBroadcast_refresh(Context context, int type) {
        Intent mIntent = new Intent();
        mIntent.setAction("refresh_data");
        mIntent.putExtra("Type", type);
        context.sendBroadcast(mIntent);
    }
}
