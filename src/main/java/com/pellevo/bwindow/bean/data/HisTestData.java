/*
 * Read-only test result with name, an int score, comment, an int result and url; score and result
 * are separate ints with nothing linking them here.
 */
package com.pellevo.bwindow.bean.data;

public class HisTestData {
    private String name;
    private int score;
    private String comment;
    private int result;
    private String url;

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }

    public int getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }
}
