/*
 * Read-only pair of a key string and a token string.
 */
package com.pellevo.bwindow.bean.data;

public class QiniuData {
    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
