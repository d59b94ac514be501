/*
 * Paged answer of a block's books: the envelope wraps the page number, page size, total count and
 * the page's books. The row type is the shared BookListBean rather than a nested class.
 */
package com.valrovel.cn.bean;

import java.util.List;

/**
 * One page of a block's books.
 */
public class PageingListBean {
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
     * Example: with pageNum 2, pageSize 10 and totalSize 25, 20 books have been shown so far and
     * one more page of 5 remains.
     */
    public static class DataBean {
        private int pageNum;
        private int pageSize;
        private int totalSize;
        /**
         * Null until set; it holds only this page's books, not all totalSize of them.
         */
        private List<BookListBean> list;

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

        public List<BookListBean> getList() {
            return list;
        }

        public void setList(List<BookListBean> list) {
            this.list = list;
        }
    }
}
