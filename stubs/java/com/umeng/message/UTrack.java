// Plain stand-in for Umeng push's UTrack (push is an outside service; own code, written from the app's callers).
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
