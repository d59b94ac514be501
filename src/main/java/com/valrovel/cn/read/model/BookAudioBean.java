/*
 * Maps the chapter-audio answer: an envelope of code, currentTime and message around a data object
 * whose list pairs chapter ids with audio URLs.
 */
package com.valrovel.cn.read.model;

import java.util.List;

/**
 * Audio of a chapter: data.list[0].audioUrl is played.
 */
public class BookAudioBean {
    private int code;
    private int currentTime;
    private String message;
    /**
     * Has no default, so it stays null until set.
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

    public static class DataBean {
        /**
         * Also has no default, so an unset list is null rather than empty, and reading list[0]
         * needs at least one entry.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public static class ListBean {
        /**
         * Ties each audio URL to the chapter it belongs to.
         */
        private int chapterId;
        private String audioUrl;

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }
    }
}
