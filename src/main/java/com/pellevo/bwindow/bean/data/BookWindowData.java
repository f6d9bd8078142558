/*
 * Describes one record with author details, text, several media link strings, like and comment
 * counters, and two embedded lists of UserInfoData and CommentListBean. Most fields are read-only,
 * but likesum and isLike also have setters, so a caller can update the like state on an existing
 * instance. Both lists begin as empty ArrayLists, and their getters return the live list objects,
 * so adding to them changes this record.
 */
package com.pellevo.bwindow.bean.data;

import java.util.ArrayList;
import java.util.List;

public class BookWindowData {
    private int id;
    private int userid;
    private int type;
    private String nickname;
    private String url;
    private String signature;
    private String classname;
    private long createtime;
    private String content;
    private String introduction;
    private String aurl;
    private String voice;
    private String video;
    private String shareurl;
    private int startindex;
    private int endindex;
    /**
     * commentsum is a separate counter and is not derived from commentList.size(), so the two can
     * differ.
     */
    private int commentsum;
    private int likesum;
    /**
     * Kept as an int rather than a boolean, so callers compare it against a number; setIsLike
     * accepts any int.
     */
    private int isLike;
    /**
     * Starts as an empty list, so on an instance made with new this getter returns an empty list
     * rather than null; it hands out this same list, not a copy.
     */
    private List<UserInfoData> likeUrlList = new ArrayList<>();
    private List<CommentListBean> commentList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getUserid() {
        return userid;
    }

    public int getType() {
        return type;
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

    public String getClassname() {
        return classname;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public String getIntroduction() {
        return introduction;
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

    public String getShareurl() {
        return shareurl;
    }

    public int getStartindex() {
        return startindex;
    }

    public int getEndindex() {
        return endindex;
    }

    public int getCommentsum() {
        return commentsum;
    }

    public int getLikesum() {
        return likesum;
    }

    public void setLikesum(int likesum) {
        this.likesum = likesum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<UserInfoData> getLikeUrlList() {
        return likeUrlList;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /**
     * One comment entry; all three fields have setters, so callers can build entries locally
     * before adding them to commentList.
     */
    public static class CommentListBean {
        private String comment;
        private String nickname;
        private String voice;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }
}
