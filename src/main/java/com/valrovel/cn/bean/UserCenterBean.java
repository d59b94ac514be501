/*
 * Read-only reply for the user card: a code and a message around a nested data part with the
 * nickname, avatar, phone and counts. There are no setters, so unfilled strings stay null and
 * unfilled counts stay 0.
 */
package com.valrovel.cn.bean;

/**
 * Answer of UserCenterTask: the logged-in user's card on the "mine" page.
 */
public class UserCenterBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String avatar;
        private String phone;
        private int shelfCount;
        private int commentCount;
        private int unreadMessageNum;
        /**
         * Seconds read today.
         */
        private int dailyReadTime;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        public int getShelfCount() {
            return shelfCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getUnreadMessageNum() {
            return unreadMessageNum;
        }

        /**
         * Returns seconds, so a caller showing minutes has to divide: 5400 becomes 90 minutes.
         */
        public int getDailyReadTime() {
            return dailyReadTime;
        }
    }
}
