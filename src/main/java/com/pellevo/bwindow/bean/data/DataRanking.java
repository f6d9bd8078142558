/*
 * Read-only row of id, name, url, signature and an int num; each getter returns 0 or null until
 * the fields are filled from outside.
 */
package com.pellevo.bwindow.bean.data;

public class DataRanking {
    private int id;
    private String name;
    private String url;
    private String signature;
    private int num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSignature() {
        return signature;
    }

    public int getNum() {
        return num;
    }
}
