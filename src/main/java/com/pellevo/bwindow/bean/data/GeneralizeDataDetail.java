/*
 * Extends CommonRes with one DataBean holding title, content and shareurl strings; data itself is
 * null until filled, so check it before reading those fields.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

public class GeneralizeDataDetail extends CommonRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String shareurl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getShareurl() {
            return shareurl;
        }
    }
}
