/*
 * Read-only homework record with int id, type, worktype, isFinish and time, a content string, a
 * long createtime and a finishpercent string; implementing Serializable lets it travel whole
 * through Java serialization.
 */
package com.pellevo.bwindow.bean.data;

import java.io.Serializable;

public class HisHomework implements Serializable {
    private int id;
    private int type;
    private int worktype;
    private int isFinish;
    private int time;
    private String content;
    private long createtime;
    /**
     * finishpercent is a string, not a number, so parse it before any calculation.
     */
    private String finishpercent;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getWorktype() {
        return worktype;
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

    public String getFinishpercent() {
        return finishpercent;
    }
}
