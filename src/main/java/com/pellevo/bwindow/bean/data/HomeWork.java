/*
 * Read-only homework entry with int id, type, isFinish and time, a content string, a long
 * createtime and a shareurl. Unlike HisHomework, it is not Serializable and has no worktype or
 * finishpercent.
 */
package com.pellevo.bwindow.bean.data;

public class HomeWork {
    private int id;
    private int type;
    private int isFinish;
    private int time;
    private String content;
    private long createtime;
    private String shareurl;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getShareurl() {
        return shareurl;
    }
}
