/*
 * Maps a book detail answer: the code, currentTime and message envelope around a DataBean with the
 * book's id, text fields, chapter links and counts, and integer feature flags. Every class here
 * implements Serializable, because storing a DataBean writes out each object it refers to, the
 * share sub-object included. Values go in through setters and come back unchanged. Only
 * articleShareLocal has a default value.
 */
package com.valrovel.cn.read.model;

import java.io.Serializable;

/**
 * Book detail. DataBean is stored whole (ReadUtils.saveDetail), hence Serializable.
 */
public class NovelBean implements Serializable {
    private int code;
    private int currentTime;
    private String message;
    /**
     * Null until set, since it has no default.
     */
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
     * Declares Serializable itself, because the outer NovelBean being Serializable does not make a
     * nested class serializable.
     */
    public static class DataBean implements Serializable {
        private int articleId;
        private String articleName;
        private String author;
        private String cover;
        private String intro;
        private String categoryName;
        /**
         * status is a number and statusName its text; both are kept as given and neither is
         * derived from the other.
         */
        private int status;
        private String statusName;
        private int size;
        /**
         * score is text while size is an int, so score is held as given and never parsed here.
         */
        private String score;
        /**
         * An int flag rather than a boolean, so readers compare it against a value.
         */
        private int inShelf;
        /**
         * chapterUrl and chapterContentUrl are stored separately, and nothing here builds one from
         * the other.
         */
        private String chapterUrl;
        private String chapterContentUrl;
        private int chapterCount;
        /**
         * lastChapterId, lastChapterName and lastChapterUpdateTime are set independently, so
         * nothing here keeps them consistent with one another.
         */
        private int lastChapterId;
        private String lastChapterName;
        private int lastChapterUpdateTime;
        /**
         * Each enable field is an int, not a boolean, and the four are independent of one another.
         */
        private int enableArticleAudio;
        private int enableComment;
        private int enableQuickReading;
        private int enableCopyright;
        /**
         * Kept apart from enableCopyright: setting one never changes the other.
         */
        private String copyrightContent;
        /**
         * The color is kept as a string, and turning it into a color value is left to the caller.
         */
        private String bgColor;
        private String articleShareType;
        private String articleShareUrl;
        /**
         * Starts as an empty ArticleShareLocalBean, so getArticleShareLocal is non-null unless a
         * setter passes null, though desc inside it still starts null.
         */
        private ArticleShareLocalBean articleShareLocal = new ArticleShareLocalBean();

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

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getInShelf() {
            return inShelf;
        }

        public void setInShelf(int inShelf) {
            this.inShelf = inShelf;
        }

        public String getChapterUrl() {
            return chapterUrl;
        }

        public void setChapterUrl(String chapterUrl) {
            this.chapterUrl = chapterUrl;
        }

        public String getChapterContentUrl() {
            return chapterContentUrl;
        }

        public void setChapterContentUrl(String chapterContentUrl) {
            this.chapterContentUrl = chapterContentUrl;
        }

        public int getChapterCount() {
            return chapterCount;
        }

        public void setChapterCount(int chapterCount) {
            this.chapterCount = chapterCount;
        }

        public int getLastChapterId() {
            return lastChapterId;
        }

        public void setLastChapterId(int lastChapterId) {
            this.lastChapterId = lastChapterId;
        }

        public String getLastChapterName() {
            return lastChapterName;
        }

        public void setLastChapterName(String lastChapterName) {
            this.lastChapterName = lastChapterName;
        }

        public int getLastChapterUpdateTime() {
            return lastChapterUpdateTime;
        }

        public void setLastChapterUpdateTime(int lastChapterUpdateTime) {
            this.lastChapterUpdateTime = lastChapterUpdateTime;
        }

        public int getEnableArticleAudio() {
            return enableArticleAudio;
        }

        public void setEnableArticleAudio(int enableArticleAudio) {
            this.enableArticleAudio = enableArticleAudio;
        }

        public int getEnableComment() {
            return enableComment;
        }

        public void setEnableComment(int enableComment) {
            this.enableComment = enableComment;
        }

        public int getEnableQuickReading() {
            return enableQuickReading;
        }

        public void setEnableQuickReading(int enableQuickReading) {
            this.enableQuickReading = enableQuickReading;
        }

        public int getEnableCopyright() {
            return enableCopyright;
        }

        public void setEnableCopyright(int enableCopyright) {
            this.enableCopyright = enableCopyright;
        }

        public String getCopyrightContent() {
            return copyrightContent;
        }

        public void setCopyrightContent(String copyrightContent) {
            this.copyrightContent = copyrightContent;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getArticleShareType() {
            return articleShareType;
        }

        public void setArticleShareType(String articleShareType) {
            this.articleShareType = articleShareType;
        }

        public String getArticleShareUrl() {
            return articleShareUrl;
        }

        public void setArticleShareUrl(String articleShareUrl) {
            this.articleShareUrl = articleShareUrl;
        }

        public ArticleShareLocalBean getArticleShareLocal() {
            return articleShareLocal;
        }

        public void setArticleShareLocal(ArticleShareLocalBean articleShareLocal) {
            this.articleShareLocal = articleShareLocal;
        }

        /**
         * Must be Serializable because DataBean holds it as a field: serializing a DataBean whose
         * member is not serializable throws NotSerializableException.
         */
        public static class ArticleShareLocalBean implements Serializable {
            private String desc;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
