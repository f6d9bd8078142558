/*
 * Holds a title, an image string, a summary and author as a list of strings, so more than one name
 * can be returned; each field is null when unset.
 */
package com.pellevo.bwindow.bean.data;

import java.util.List;

// Reply of the ISBN book look-up.
public class ISBNRes {
    private String title;
    private String image;
    private String summary;
    private List<String> author;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getAuthor() {
        return author;
    }
}
