/*
 * Request body built by the app: set the book id and progress, then a list of per-chapter entries,
 * each pairing a chapter id with its seconds read.
 */
package com.valrovel.cn.bean;

import java.util.List;

/**
 * Reading time report: the book, the progress and the seconds read per chapter.
 */
public class ReadTimeRequestBean {
    private int articleId;
    /**
     * A plain int; no range is enforced here.
     */
    private int progress;
    private List<ChapterListBean> chapterList;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterListBean> chapterList) {
        this.chapterList = chapterList;
    }

    public static class ChapterListBean {
        private int chapterId;
        /**
         * Seconds for this chapter only; a session over two chapters gives two entries, e.g. 120
         * and 45 for 165 seconds in all.
         */
        private int readTime;

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public int getReadTime() {
            return readTime;
        }

        public void setReadTime(int readTime) {
            this.readTime = readTime;
        }
    }
}
