/*
 * Holds one user's profile as parsed from JSON: identity and school fields, flags stored as ints
 * or strings, two long times, a list of key/value pairs and several int settings. Only id and name
 * have setters. Every other field is filled by reflection during parsing and is read-only
 * afterwards, keeping zero, null or 0.0 when its key is absent.
 */
package com.pellevo.bwindow.bean.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoData {
    private int id;
    private String name;
    private String url;
    private String signature;
    private int sex;
    private int age;
    private String tel;
    private String sno;
    private String schoolid;
    private String schoolname;
    private String gradeid;
    private String grade;
    private String class_id;
    /**
     * class is a Java keyword, so the field is named class_ and the annotation tells Gson to read
     * and write it under the JSON key "class"; without it Gson would look for a key named class_.
     */
    @SerializedName("class")
    private String class_;
    private String isCorrect;
    private int vip;
    private int isCheckToday;
    /**
     * This is null, not an empty list, when the reply has no checkList key, so check it before
     * iterating.
     */
    private List<CheckListBean> checkList;
    private long createtime;
    private long expiretime;
    private int useAppCount;
    private double groupvalue;
    private int likepush;
    private int commentpush;
    private int drftbottlepush;
    private int replypush;
    private int versionpush;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getTel() {
        return tel;
    }

    public String getSno() {
        return sno;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getGradeid() {
        return gradeid;
    }

    public String getGrade() {
        return grade;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_() {
        return class_;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public int getVip() {
        return vip;
    }

    public int getIsCheckToday() {
        return isCheckToday;
    }

    public List<CheckListBean> getCheckList() {
        return checkList;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getExpiretime() {
        return expiretime;
    }

    public int getUseAppCount() {
        return useAppCount;
    }

    public double getGroupvalue() {
        return groupvalue;
    }

    public int getLikepush() {
        return likepush;
    }

    public int getCommentpush() {
        return commentpush;
    }

    public int getDrftbottlepush() {
        return drftbottlepush;
    }

    public int getReplypush() {
        return replypush;
    }

    public int getVersionpush() {
        return versionpush;
    }

    /**
     * A bare key/value pair of strings with getters only; its contents come entirely from the
     * parsed checkList entries.
     */
    public static class CheckListBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
