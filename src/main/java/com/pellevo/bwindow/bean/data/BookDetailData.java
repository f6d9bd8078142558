/*
 * Extends CommonRes with three independent payloads: one DataBean record plus two lists, comment
 * and journal, that sit beside it rather than inside it. None of these classes has setters, so on
 * a fresh instance every field reads as null, 0 or 0f. Nothing initialises data or the lists, so
 * callers need to null-check them before reading or iterating.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

import java.util.List;

public class BookDetailData extends CommonRes {
    private DataBean data;
    private List<CommentBean> comment;
    private List<JournalBean> journal;

    public DataBean getData() {
        return data;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public List<JournalBean> getJournal() {
        return journal;
    }

    /**
     * Record for the item itself; heat is kept as a string while readcount and buycount are ints,
     * so any arithmetic on heat needs parsing first.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String author;
        private String url;
        private String heat;
        private int readcount;
        private int buycount;
        /**
         * price and pricing are two separate floats with no link enforced here; as floats, values
         * such as 19.9 are stored approximately, so round or format them before display or
         * comparison.
         */
        private float price;
        private float pricing;
        private int iscollection;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getUrl() {
            return url;
        }

        public String getHeat() {
            return heat;
        }

        public int getReadcount() {
            return readcount;
        }

        public int getBuycount() {
            return buycount;
        }

        public float getPrice() {
            return price;
        }

        public float getPricing() {
            return pricing;
        }

        public int getIscollection() {
            return iscollection;
        }
    }

    /**
     * One entry of the comment list; it carries two distinct URL strings, url and curl, and a long
     * createtime whose unit this class does not fix.
     */
    public static class CommentBean {
        private String nickname;
        private String url;
        private String signature;
        private int userid;
        private String comment;
        private String curl;
        private long createtime;

        public String getNickname() {
            return nickname;
        }

        public String getUrl() {
            return url;
        }

        public String getSignature() {
            return signature;
        }

        public int getUserid() {
            return userid;
        }

        public String getComment() {
            return comment;
        }

        public String getCurl() {
            return curl;
        }

        public long getCreatetime() {
            return createtime;
        }
    }

    /**
     * One entry of the journal list, holding four strings and no numeric fields.
     */
    public static class JournalBean {
        private String nickname;
        private String url;
        private String afterreading;
        private String rurl;

        public String getNickname() {
            return nickname;
        }

        public String getUrl() {
            return url;
        }

        public String getAfterreading() {
            return afterreading;
        }

        public String getRurl() {
            return rurl;
        }
    }
}
