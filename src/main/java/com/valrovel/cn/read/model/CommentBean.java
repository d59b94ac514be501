/*
 * Maps one page of a book's comments: the code, currentTime and message envelope around a data
 * object with a total count and the page's list. Each comment carries its author as a UserBean and
 * its replies, and each reply has its own UserBean plus the replied-to user as plain text. Both
 * lists start empty rather than null, so reading code can iterate without a null check unless a
 * setter put null in.
 */
package com.valrovel.cn.read.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a book (one page).
 */
public class CommentBean {
    private int code;
    private int currentTime;
    private String message;
    /**
     * Unlike the lists below it has no default, so it stays null until set.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Counts comments across all pages, not the size of list.
         */
        private int totalSize;
        /**
         * Starts empty, so a page with no comments reads as size 0, though setList can still
         * replace it, null included.
         */
        private List<ListBean> list = new ArrayList<>();

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int commentId;
            private String content;
            private int createdAt;
            /**
             * An int rather than a boolean, so callers compare it against a value instead of
             * testing it directly.
             */
            private int isLikes;
            private UserBean user;
            /**
             * Starts empty, so a comment without replies yields an empty list.
             */
            private List<ReplyListBean> replyList = new ArrayList<>();

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(int createdAt) {
                this.createdAt = createdAt;
            }

            public int getIsLikes() {
                return isLikes;
            }

            public void setIsLikes(int isLikes) {
                this.isLikes = isLikes;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            public static class ReplyListBean {
                /**
                 * The reply's author as a full UserBean, while replyUser is only a string.
                 */
                private UserBean user;
                private String replyUser;
                private String content;
                private int createdAt;

                public UserBean getUser() {
                    return user;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                public String getReplyUser() {
                    return replyUser;
                }

                public void setReplyUser(String replyUser) {
                    this.replyUser = replyUser;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getCreatedAt() {
                    return createdAt;
                }

                public void setCreatedAt(int createdAt) {
                    this.createdAt = createdAt;
                }
            }
        }
    }

    /**
     * The commenting user.
     */
    public static class UserBean {
        /**
         * Shared by comments and replies, so both present their author the same way through
         * nickname and avatar.
         */
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
