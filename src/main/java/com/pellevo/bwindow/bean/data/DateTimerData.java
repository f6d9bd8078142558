/*
 * Read-only pair of a time string and an int num.
 */
package com.pellevo.bwindow.bean.data;

public class DateTimerData {
    private String time;
    private int num;

    public String getTime() {
        return time;
    }

    public int getNum() {
        return num;
    }
}
