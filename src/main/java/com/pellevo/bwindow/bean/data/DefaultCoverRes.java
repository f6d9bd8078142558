/*
 * Extends CommonRes with a list of DataBean entries, each wrapping one string value; the list
 * stays null until filled.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

import java.util.List;

public class DefaultCoverRes extends CommonRes {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
