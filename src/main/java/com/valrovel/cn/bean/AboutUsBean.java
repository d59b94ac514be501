/*
 * Holds the about-us response: the answer's code and message, and a DataBean with title, content
 * and email. Only getters are defined, so within these classes the values can be read but not set.
 */
package com.valrovel.cn.bean;

/**
 * Answer of MyPresenter.aboutUs: data.title, data.content, data.email.
 */
public class AboutUsBean {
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
        private String title;
        private String content;
        private String email;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getEmail() {
            return email;
        }
    }
}
