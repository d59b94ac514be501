/*
 * Message list answer whose rows reuse MyCommentListBean's user type for the sender. Here ListBean
 * sits at the top level rather than inside DataBean.
 */
package com.valrovel.cn.bean;

import java.util.List;

/**
 * Answer of the message lists (unread comments / likes, system messages): data.list of messages.
 */
public class MessageListBean {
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
        /**
         * Null until filled; the rows are MessageListBean.ListBean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private int messageId;
        private String messageType;
        private String content;
        private String myContent;
        private long createdAt;
        /**
         * Kept as the server's int; isRead turns it into a boolean.
         */
        private int isRead;
        /**
         * Shares MyCommentListBean.DataBean.ListBean.UserBean, so a change to that class changes
         * this answer too.
         */
        private MyCommentListBean.DataBean.ListBean.UserBean user;

        public int getMessageId() {
            return messageId;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getContent() {
            return content;
        }

        public String getMyContent() {
            return myContent;
        }

        /**
         * Epoch seconds.
         */
        public long getCreatedAt() {
            return createdAt;
        }

        /**
         * Only exactly 1 counts as read: 1 gives true, while 0, 2 or any other value gives false.
         */
        public boolean isRead() {
            return isRead == 1;
        }

        public MyCommentListBean.DataBean.ListBean.UserBean getUser() {
            return user;
        }
    }
}
