/*
 * Carries a status code, a message and the two unread counts in a nested data part. There are no
 * setters, so code can only read these values, and an unfilled count reads as 0.
 */
package com.valrovel.cn.bean;

/**
 * Answer of MyPresenter.unreadMessage: how many comment replies and likes are unread.
 */
public class UnreadMessageBean {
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
        private int commentNum;
        private int likesNum;

        public int getCommentNum() {
            return commentNum;
        }

        public int getLikesNum() {
            return likesNum;
        }
    }
}
