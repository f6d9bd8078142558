/*
 * Serializable diary summary with id, title, cover, introduction, a long createtime, an isfinish
 * string and an id_mine flag. Most fields have setters, but createtime and isfinish are read-only.
 */
package com.pellevo.bwindow.bean.data;

import java.io.Serializable;

public class MyDiaryData implements Serializable {
    private int id;
    private String title;
    private String cover;
    private String introduction;
    private long createtime;
    private String isfinish;
    /**
     * id_mine starts as true rather than false, so isId_mine returns true on any fresh instance
     * until setId_mine(false) is called.
     */
    private boolean id_mine = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getIsfinish() {
        return isfinish;
    }

    public boolean isId_mine() {
        return id_mine;
    }

    public void setId_mine(boolean id_mine) {
        this.id_mine = id_mine;
    }
}
