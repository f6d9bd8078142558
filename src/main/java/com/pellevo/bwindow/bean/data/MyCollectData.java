/*
 * Read-only row of an int id with name, author and url strings, each 0 or null when unset.
 */
package com.pellevo.bwindow.bean.data;

public class MyCollectData {
    private int id;
    private String name;
    private String author;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }
}
