package com.pellevo.bwindow.bean.res;

// Base of the server replies: code 0 is success, msg is shown to the user.
public class CommonRes {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
