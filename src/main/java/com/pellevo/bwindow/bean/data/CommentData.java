/*
 * Holds one comment together with its author's id, nickname, url and signature, a voice string, a
 * long createtime, an int toid and a list of nested replies. Apart from the list, every field is
 * read-only and starts at null or 0.
 */
package com.pellevo.bwindow.bean.data;

import java.util.ArrayList;
import java.util.List;

public class CommentData {
    private int id;
    private int userid;
    private String nickname;
    private String url;
    private String signature;
    private String comment;
    private String voice;
    private long createtime;
    private int toid;
    /**
     * Starts as an empty ArrayList, so getReplyComment returns an empty list rather than null on a
     * new instance; it hands out the live list.
     */
    private List<ReplyCommentBean> replyComment = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUrl() {
        return url;
    }

    public String getSignature() {
        return signature;
    }

    public String getComment() {
        return comment;
    }

    public String getVoice() {
        return voice;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getToid() {
        return toid;
    }

    public List<ReplyCommentBean> getReplyComment() {
        return replyComment;
    }

    /**
     * One reply, holding only a nickname and a comment string.
     */
    public static class ReplyCommentBean {
        private String nickname;
        private String comment;

        public String getNickname() {
            return nickname;
        }

        public String getComment() {
            return comment;
        }
    }
}
