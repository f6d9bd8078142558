// Plain stand-in for Umeng push's UmengNotificationClickHandler (push is an outside service; own code, written from the app's callers).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Gets each notification tap that PushAgent.clickNotification hands in.
 */
public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
