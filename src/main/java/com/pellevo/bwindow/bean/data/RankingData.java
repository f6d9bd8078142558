/*
 * Read-only ranking row of id, name, url, signature and value; value is a string, unlike the int
 * num in DataRanking.
 */
package com.pellevo.bwindow.bean.data;

public class RankingData {
    private int id;
    private String name;
    private String url;
    private String signature;
    private String value;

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

    public String getValue() {
        return value;
    }
}
