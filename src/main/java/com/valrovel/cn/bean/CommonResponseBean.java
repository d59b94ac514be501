/*
 * Response envelope in which code and message carry the outcome and data is an untyped Object, so
 * no payload class has to exist for it.
 */
package com.valrovel.cn.bean;

/**
 * Answer envelope of calls whose data nothing reads.
 */
public class CommonResponseBean {
    private int code;
    private int currentTime;
    private String message;
    /**
     * Reading data needs a cast by the caller; this class never inspects it.
     */
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
