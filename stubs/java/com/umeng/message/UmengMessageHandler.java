// Plain stand-in for Umeng push's UmengMessageHandler (push is an outside service; own code, written from the app's callers).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Gets each message that PushAgent.deliver hands in. The stand-in shows no notification of its
 * own: subclasses do the work.
 */
public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage message) {
    }
}
