/*
 * Extends CommonRes with one DataBean holding a userid, name, url, signature and shareurl, plus
 * contentList entries. Each ContentListBean carries its own id, userid, introduction, a long
 * createtime and a content list of LocationDiaryModel blocks, giving three levels of nesting.
 * Nothing is initialised, so data, contentList and each content list can be null.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

import java.util.List;

public class MyDiaryDetailModel extends CommonRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userid;
        private String name;
        private String url;
        private String signature;
        private String shareurl;
        private List<ContentListBean> contentList;

        public int getUserid() {
            return userid;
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

        public String getShareurl() {
            return shareurl;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        /**
         * DataBean and each ContentListBean both have a userid field; this code does not check
         * that they match.
         */
        public static class ContentListBean {
            private int id;
            private int userid;
            private String introduction;
            private long createtime;
            /**
             * Reuses LocationDiaryModel, so each block read here can be changed through its
             * setters after loading.
             */
            private List<LocationDiaryModel> content;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public String getIntroduction() {
                return introduction;
            }

            public long getCreatetime() {
                return createtime;
            }

            public List<LocationDiaryModel> getContent() {
                return content;
            }
        }
    }
}
