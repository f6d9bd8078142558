/*
 * One search result about a user, filled from JSON. is_add is the only field with a setter, so it
 * can be changed locally after parsing while the rest stay fixed.
 */
package com.pellevo.bwindow.bean.data;

public class UserSearchData {
    private int id;
    private String name;
    private String url;
    private String signature;
    private int is_add;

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

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }
}
