/*
 * Answer listing the user's own comments. The envelope wraps a total count and one page of comment
 * rows; each row names its book and chapter and holds its reply and like counts and the commenting
 * user. MessageListBean reuses the user type defined here for message senders.
 */
package com.valrovel.cn.bean;

import java.util.List;

/**
 * The user's own comments (one page).
 */
public class MyCommentListBean {
    private int code;
    private int currentTime;
    private String message;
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
         * Total comments over all pages; comparing it with the rows loaded so far shows whether
         * more remain, e.g. 23 total with 20 loaded leaves 3.
         */
        private int totalSize;
        /**
         * Rows of this page only; null until set.
         */
        private List<ListBean> list;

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
            /**
             * Primitive id, so an unset value reads as 0.
             */
            private int commentId;
            private String content;
            /**
             * Book and chapter are carried as names only, with no ids, so a row alone cannot open
             * the chapter.
             */
            private String chapterName;
            private String articleName;
            /**
             * Plain int counts that start at 0 when unset; the setters allow a count to be changed
             * locally on the row object.
             */
            private int replyNum;
            private int likesNum;
            /**
             * Null until set; a row without a user has no nickname or avatar to show.
             */
            private UserBean user;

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

            public String getChapterName() {
                return chapterName;
            }

            public void setChapterName(String chapterName) {
                this.chapterName = chapterName;
            }

            public String getArticleName() {
                return articleName;
            }

            public void setArticleName(String articleName) {
                this.articleName = articleName;
            }

            public int getReplyNum() {
                return replyNum;
            }

            public void setReplyNum(int replyNum) {
                this.replyNum = replyNum;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * The commenting user.
             */
            public static class UserBean {
                /**
                 * Both strings may be null. Changing this class also changes MessageListBean,
                 * whose rows reuse it.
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
    }
}
