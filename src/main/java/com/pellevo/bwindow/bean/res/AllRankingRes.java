package com.pellevo.bwindow.bean.res;

import java.util.List;

/**
 * Reply whose data is a list of users, each with an id, name, link, signature and int groupvalue.
 * The list keeps the order of the JSON array, so any ranking order is whatever the server sent.
 */
public class AllRankingRes extends CommonRes {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String url;
        private String signature;
        private int groupvalue;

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

        public int getGroupvalue() {
            return groupvalue;
        }
    }
}
