/*
 * Reply whose data is a list of messages. Each DataBean has an int type, text, a time and a user
 * id, plus up to four nested objects (an article, a comment, a diary entry and a user), and any of
 * these stays null when its key is absent. Every nested class implements Serializable so that a
 * DataBean can pass through Java serialization, while MessageRes itself does not. JSON keys must
 * match the field names exactly, including "artical" and "userlog".
 */
package com.pellevo.bwindow.bean.res;

import com.pellevo.bwindow.bean.data.MyDiaryData;

import java.io.Serializable;
import java.util.List;

public class MessageRes extends CommonRes {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Java serialization of a DataBean writes every non-null nested object. A DataBean whose
     * userlog is set therefore also needs MyDiaryData to be Serializable, or writeObject throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private int type;
        private String content;
        private long createtime;
        private int userid;
        /**
         * Which of these nested objects are filled depends on the reply, not on this class.
         * Nothing here ties them to type, so null-check each one before use.
         */
        private ArticalBean artical;
        private CommentBean comment;
        private MyDiaryData userlog;
        private UserBean user;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getUserid() {
            return userid;
        }

        public ArticalBean getArtical() {
            return artical;
        }

        public CommentBean getComment() {
            return comment;
        }

        public MyDiaryData getUserlog() {
            return userlog;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Article fields as sent: owner id, int type, text, three media strings, author name and
         * signature, two links and two int counters, all read-only after parsing.
         */
        public static class ArticalBean implements Serializable {
            private int id;
            private int userid;
            private int type;
            private String content;
            private String aurl;
            private String voice;
            private String video;
            private String nickname;
            private String signature;
            private String url;
            private String shareurl;
            private int commentsum;
            private int likesum;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getAurl() {
                return aurl;
            }

            public String getVoice() {
                return voice;
            }

            public String getVideo() {
                return video;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSignature() {
                return signature;
            }

            public String getUrl() {
                return url;
            }

            public String getShareurl() {
                return shareurl;
            }

            public int getCommentsum() {
                return commentsum;
            }

            public int getLikesum() {
                return likesum;
            }
        }

        /**
         * A comment with its text, a voice string, its author's id, nickname, signature and link,
         * and a long creation time.
         */
        public static class CommentBean implements Serializable {
            private int id;
            private String comment;
            private String voice;
            private String nickname;
            private String signature;
            private String url;
            private int userid;
            private long createtime;

            public int getId() {
                return id;
            }

            public String getComment() {
                return comment;
            }

            public String getVoice() {
                return voice;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSignature() {
                return signature;
            }

            public String getUrl() {
                return url;
            }

            public int getUserid() {
                return userid;
            }

            public long getCreatetime() {
                return createtime;
            }
        }

        /**
         * Minimal user view: id, nickname, signature and link.
         */
        public static class UserBean implements Serializable {
            private int id;
            private String nickname;
            private String signature;
            private String url;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSignature() {
                return signature;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
