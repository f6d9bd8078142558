// Plain stand-in for Umeng share's UMShareAPI and its third-party sign-in (an outside service; own code, written from the app's callers).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * getPlatformInfo answers with the platform user that the system properties umeng.signin.uid,
 * .unionid, .name, .gender and .iconurl describe; without umeng.signin.uid there is no signed-in
 * platform app on this device, and it answers onError.
 */
public class UMShareAPI {

    private static final String[] KEYS = {"uid", "unionid", "name", "gender", "iconurl"};

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (System.getProperty("umeng.signin.uid") == null) {
                    listener.onError(platform, 0, new IllegalStateException(platform + " app is not installed"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                for (String key : KEYS) {
                    String value = System.getProperty("umeng.signin." + key);
                    if (value != null) {
                        data.put(key, value);
                    }
                }
                listener.onComplete(platform, 0, data);
            }
        });
    }

    /**
     * No platform screen is ever opened, so no result belongs to the stand-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
