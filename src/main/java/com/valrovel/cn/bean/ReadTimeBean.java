/*
 * Envelope around a one-field data block; the reading time arrives as a whole number of seconds in
 * an int.
 */
package com.valrovel.cn.bean;

/**
 * Today's reading time (seconds).
 */
public class ReadTimeBean {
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
         * Seconds as an int; 5400 seconds is 90 minutes, or 1 h 30 min, once a caller divides by
         * 60.
         */
        private int dailyReadTime;

        /**
         * Returns 0 when the data carried no value, which cannot be told apart from no reading at
         * all.
         */
        public int getDailyReadTime() {
            return dailyReadTime;
        }

        public void setDailyReadTime(int dailyReadTime) {
            this.dailyReadTime = dailyReadTime;
        }
    }
}
