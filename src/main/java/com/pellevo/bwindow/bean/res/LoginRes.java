/*
 * Reply whose data object carries the user id, a token string and two int flags. All are read-only
 * after parsing, and getData is null when the reply has no data object.
 */
package com.pellevo.bwindow.bean.res;

public class LoginRes extends CommonRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String token;
        private int isTeacher;
        private int isBound;

        public int getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public int getIsTeacher() {
            return isTeacher;
        }

        public int getIsBound() {
            return isBound;
        }
    }
}
