/*
 * Plain holder for one response: a numeric code, an int time value, a message and a list of
 * BookListBean entries, each read and written through a getter and setter pair with no checks.
 */
package com.valrovel.cn.bean;

import java.util.List;

public class RefreshBlockBean {

    private int code;
    private int currentTime;
    private String message;
    /**
     * Stays null until setData is called; getData hands back the same list object it was given.
     */
    private List<BookListBean> data;

    public int getCode() {
        return code;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public String getMessage() {
        return message;
    }

    public List<BookListBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<BookListBean> data) {
        this.data = data;
    }

}
