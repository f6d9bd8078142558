/*
 * Extends CommonRes with a list of DataBean log rows, each holding name, url and a long
 * createtime. The list is null, not empty, when unset, so check it before iterating.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

import java.util.List;

public class DriftBottleLogData extends CommonRes {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String url;
        private long createtime;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public long getCreatetime() {
            return createtime;
        }
    }
}
