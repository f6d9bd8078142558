/*
 * Read-only record with an int id, title, url, two further strings rtmp and liveurl, and three int
 * fields isMyLive, isWatch and verify. Those three are ints rather than booleans, so checks
 * compare them against numbers.
 */
package com.pellevo.bwindow.bean.data;

public class LiveRoomData {
    private int id;
    private String title;
    private String url;
    private String rtmp;
    private String liveurl;
    private int isMyLive;
    private int isWatch;
    private int verify;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getRtmp() {
        return rtmp;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public int getIsMyLive() {
        return isMyLive;
    }

    public int getIsWatch() {
        return isWatch;
    }

    public int getVerify() {
        return verify;
    }
}
