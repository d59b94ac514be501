/*
 * Answer listing every ranking at once: each entry names the ranking, carries an order string and
 * holds a short list of BookListBean rows.
 */
package com.valrovel.cn.bean;

import java.util.List;

/**
 * The rankings: each with its name, its order key (for the detail list) and its first books.
 */
public class RankListBean {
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
         * Null until set; a List keeps the entries in the order they were added.
         */
        private List<RankingListBean> rankingList;

        public List<RankingListBean> getRankingList() {
            return rankingList;
        }

        public void setRankingList(List<RankingListBean> rankingList) {
            this.rankingList = rankingList;
        }

        public static class RankingListBean {
            private String name;
            /**
             * A String, not a number, so it is passed on as given rather than parsed.
             */
            private String order;
            /**
             * Null until set; no paging fields go with it, so its length is all there is.
             */
            private List<BookListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public List<BookListBean> getList() {
                return list;
            }

            public void setList(List<BookListBean> list) {
                this.list = list;
            }
        }
    }
}
