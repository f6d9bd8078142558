/*
 * Mutable track record of name, url and duration, all strings; duration must be parsed before any
 * time arithmetic.
 */
package com.pellevo.bwindow.bean.data;

public class Mp3Model {
    private String name;
    private String url;
    private String duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
