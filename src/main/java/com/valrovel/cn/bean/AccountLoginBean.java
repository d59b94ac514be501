/*
 * Holds the password-login response: a code, a message, the server's currentTime and a DataBean
 * whose token is the user token. Every field has both a getter and a setter, so the object can be
 * built or changed in code as well as read.
 */
package com.valrovel.cn.bean;

/**
 * Answer of the password login: data.token is the user token.
 */
public class AccountLoginBean {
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
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
