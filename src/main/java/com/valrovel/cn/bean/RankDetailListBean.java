/*
 * Answer of one ranking's detail list: the envelope wraps a page with its number, size and total,
 * and each row is a book summary plus its daily popularity count. The row type matches
 * FlListBean's rows with one extra field, but the two classes are separate and cannot be used in
 * place of each other.
 */
package com.valrovel.cn.bean;

import java.util.List;

/**
 * One page of a ranking.
 */
public class RankDetailListBean {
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

    /**
     * Paging block; comparing pageNum times pageSize with totalSize shows whether the ranking goes
     * on, e.g. page 3 of size 20 against 55 in total is the last page.
     */
    public static class DataBean {
        private int pageNum;
        private int pageSize;
        /**
         * Count over the whole ranking, not the length of list.
         */
        private int totalSize;
        /**
         * Rows of this page; null until set, so check before iterating.
         */
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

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

        /**
         * One ranked book. Its position is not stored, so a rank number must come from the row's
         * place across pages, e.g. 0-based index 4 on page 2 of size 20 is rank 25.
         */
        public static class ListBean {
            /**
             * Primitive id that reads 0 when unset.
             */
            private int articleId;
            private String articleName;
            private String cover;
            private String intro;
            private String author;
            private String statusName;
            private int size;
            /**
             * The daily popularity figure as an int; it is the only field that sets these rows
             * apart from FlListBean's.
             */
            private int dailyPopularNum;

            public int getArticleId() {
                return articleId;
            }

            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public String getArticleName() {
                return articleName;
            }

            public void setArticleName(String articleName) {
                this.articleName = articleName;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getDailyPopularNum() {
                return dailyPopularNum;
            }

            public void setDailyPopularNum(int dailyPopularNum) {
                this.dailyPopularNum = dailyPopularNum;
            }
        }
    }
}
