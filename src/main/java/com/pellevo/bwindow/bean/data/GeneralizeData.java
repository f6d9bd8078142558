/*
 * Extends CommonRes with two independent lists: head_ad entries of HeadAdBean and data entries of
 * DataBean. Both nested types share title and purl strings, but only HeadAdBean has weburl and
 * only DataBean has an int id.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

import java.util.List;

public class GeneralizeData extends CommonRes {
    /**
     * Both lists stay null when unset, so callers check each one before looping.
     */
    private List<HeadAdBean> head_ad;
    private List<DataBean> data;

    public List<HeadAdBean> getHead_ad() {
        return head_ad;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class HeadAdBean {
        private String title;
        private String weburl;
        private String purl;

        public String getTitle() {
            return title;
        }

        public String getWeburl() {
            return weburl;
        }

        public String getPurl() {
            return purl;
        }
    }

    public static class DataBean {
        private int id;
        private String title;
        private String purl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPurl() {
            return purl;
        }
    }
}
