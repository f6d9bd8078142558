/*
 * Extends CommonRes with one nested DataBean payload. Neither class has setters, so a fresh
 * instance reports null data, null lists, a null comment and a total of 0 until filled from
 * outside.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

import java.util.List;

public class AnwserRusultRes extends CommonRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultListBean> resultList;
        private List<String> answer;
        private String comment;
        private int total;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public String getComment() {
            return comment;
        }

        public int getTotal() {
            return total;
        }

        /**
         * One entry of resultList, pairing a name string with an int value; nothing here sums the
         * values or checks them against total.
         */
        public static class ResultListBean {
            private String name;
            private int value;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
