/*
 * Read-only person row with id, name, url and signature plus an int isfinish, which is an int
 * rather than a boolean, so callers compare it against numbers.
 */
package com.pellevo.bwindow.bean.data;

public class HomeworkFinishInfoData {
    private int id;
    private String name;
    private String url;
    private String signature;
    private int isfinish;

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

    public int getIsfinish() {
        return isfinish;
    }
}
