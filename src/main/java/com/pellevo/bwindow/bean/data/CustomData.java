/*
 * Holds an int type and id plus two URL strings, url and flvurl; all are read-only and default to
 * 0 or null.
 */
package com.pellevo.bwindow.bean.data;

// The custom JSON of a push message.
public class CustomData {
    private int type;
    private int id;
    private String url;
    private String flvurl;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFlvurl() {
        return flvurl;
    }
}
