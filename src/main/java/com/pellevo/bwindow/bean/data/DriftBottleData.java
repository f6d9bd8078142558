/*
 * Read-only record with id, name, introduce text, an int status, a string sid and a lastread list
 * of LastreadBean entries, each holding id, name, url and signature. No field is initialised, so
 * lastread is null rather than empty when it is absent.
 */
package com.pellevo.bwindow.bean.data;

import java.util.List;

public class DriftBottleData {
    private int id;
    private String name;
    private String introduce;
    /**
     * status is a bare int with no named constants here, so its meaning is fixed only by the
     * callers that check it.
     */
    private int status;
    private String sid;
    private List<LastreadBean> lastread;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getStatus() {
        return status;
    }

    public String getSid() {
        return sid;
    }

    public List<LastreadBean> getLastread() {
        return lastread;
    }

    public static class LastreadBean {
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
}
