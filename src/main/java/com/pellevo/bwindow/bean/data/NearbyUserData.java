/*
 * Read-only nearby-user row with id, nickname, url, signature, an int type, double lat and lng,
 * and an int length. lat and lng are doubles while length is an int, so length holds whole numbers
 * only.
 */
package com.pellevo.bwindow.bean.data;

public class NearbyUserData {
    private int id;
    private String nickname;
    private String url;
    private String signature;
    private int type;
    private double lat;
    private double lng;
    private int length;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUrl() {
        return url;
    }

    public String getSignature() {
        return signature;
    }

    public int getType() {
        return type;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getLength() {
        return length;
    }
}
