/*
 * Read-only answer with no setters; the data block holds an int enable flag plus title, cover and
 * link strings.
 */
package com.valrovel.cn.bean;

/**
 * Answer of PromotionConfigTask: whether the promotion tab has content, its title, cover and link.
 */
public class PromotionConfigBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int enable;
        private String title;
        private String cover;
        private String linkUrl;

        /**
         * Only enable == 1 counts as enabled; 0, 2 or an unset field all give false.
         */
        public boolean isEnable() {
            return enable == 1;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
