/*
 * Holds a response with a code, current time, message and a data block of display settings plus a
 * list of entries. DataBean.first() gives callers the first entry, or null when there is none.
 * Unset int fields read as 0 and unset references as null.
 */
package com.valrovel.cn.bean;

import java.util.List;

public class ADBean {
    /**
     * code : 0
     * currentTime : 0
     * message : string
     * data : {}
     */

    private int code;
    private int currentTime;
    private String message;
    /**
     * Null until set, so callers must check it before reading settings or entries.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Display settings: duration, whether an interval applies, the first and regular interval, and
     * the display count. All of them are plain ints with no range checks.
     */
    public static class DataBean {
        /**
         * id : 0
         * alias : string
         * duration : 0
         * isInterval : 0
         * firstInterval : 0
         * regularInterval : 0
         * displayCount : 0
         * list : [{"id":0,"title":"string","type":"string","articleId":0,"linkUrl":"string","cover":"string","linkType":0,"androidKey":"string","androidAreaType":0}]
         */
        public int readingDuration;
        /**
         * readingDuration above is a public field read and written directly. The getter and setter
         * pairs below cover only the private fields.
         */
        private int id;
        private String alias;
        private int duration;
        /**
         * Stored as an int rather than a boolean, so any value can be held. This class gives no
         * meaning to its values.
         */
        private int isInterval;
        private int firstInterval;
        private int regularInterval;
        private int displayCount;
        /**
         * May be null or empty. Use first() for a null-safe read of the first entry.
         */
        private List<ListBean> list;

        /**
         * Returns null for a null or empty list, otherwise element 0. For a list of three entries
         * it returns the first and ignores the other two.
         */
        public ListBean first() {
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(0);
        }

        public String getAlias() {
            return alias;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public int getDuration() {
            return duration;
        }

        public int getFirstInterval() {
            return firstInterval;
        }

        public int getId() {
            return id;
        }

        public int getIsInterval() {
            return isInterval;
        }

        /**
         * Returns the list itself, so changes made by the caller affect this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public int getRegularInterval() {
            return regularInterval;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setFirstInterval(int firstInterval) {
            this.firstInterval = firstInterval;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsInterval(int isInterval) {
            this.isInterval = isInterval;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setRegularInterval(int regularInterval) {
            this.regularInterval = regularInterval;
        }

        /**
         * One entry: title, type, cover, link data and Android-specific keys. androidAppId above
         * is public with no accessors, unlike the private fields below.
         */
        public static class ListBean {
            /**
             * id : 0
             * title : string
             * type : string
             * articleId : 0
             * linkUrl : string
             * cover : string
             * linkType : 0
             * androidKey : string
             * androidAreaType : 0
             */
            public String androidAppId;
            private int androidAreaType;
            private String androidKey;
            private int articleId;
            private String cover;
            private int id;
            /**
             * linkType and linkUrl are stored as given. This class does not interpret them.
             */
            private int linkType;
            private String linkUrl;
            private String title;
            private String type;

            public int getAndroidAreaType() {
                return androidAreaType;
            }

            public String getAndroidKey() {
                return androidKey;
            }

            public int getArticleId() {
                return articleId;
            }

            public String getCover() {
                return cover;
            }

            public int getId() {
                return id;
            }

            public int getLinkType() {
                return linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public void setAndroidAreaType(int androidAreaType) {
                this.androidAreaType = androidAreaType;
            }

            public void setAndroidKey(String androidKey) {
                this.androidKey = androidKey;
            }

            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
