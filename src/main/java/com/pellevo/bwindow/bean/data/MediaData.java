/*
 * Read-only entry of a name, a url and an int value, all unset by default.
 */
package com.pellevo.bwindow.bean.data;

public class MediaData {
    private String name;
    private String url;
    private int value;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getValue() {
        return value;
    }
}
