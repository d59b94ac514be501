/*
 * Wraps a book's chapter map and never hands it out as null.
 */
package com.valrovel.cn.read.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chapter index file of a book: chapter id to title, in reading order.
 */
public class ContentListBean {
    private Map<Integer, String> chapters;

    /**
     * Never null: an index without chapters gives an empty map.
     */
    public Map<Integer, String> getChapters() {
        // The empty fallback is built fresh on each call and not stored, so entries put into it
        // are lost; setChapters is the way to keep a map.
        return chapters == null ? new LinkedHashMap<Integer, String>() : chapters;
    }

    public void setChapters(Map<Integer, String> chapters) {
        this.chapters = chapters;
    }
}
