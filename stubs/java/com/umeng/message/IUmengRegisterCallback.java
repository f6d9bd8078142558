// Plain stand-in for Umeng push's IUmengRegisterCallback (push is an outside service; own code, written from the app's callers).
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
