/*
 * Read-only member row of an int id with name, url and signature strings, each 0 or null when
 * unset.
 */
package com.pellevo.bwindow.bean.data;

public class OrgMemberData {
    private int id;
    private String name;
    private String url;
    private String signature;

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
}
