/*
 * Mutable pair of an int color and a text string, with a plain getter and setter for each.
 */
package com.pellevo.bwindow.bean.data;

public class ChatInfo {
    private int color;
    private String info;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
