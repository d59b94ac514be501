/*
 * Immutable catalogue entry: both fields are final and fixed by the constructor, and Serializable
 * lets the whole entry pass through Java serialization.
 */
package com.valrovel.cn.bean;

import java.io.Serializable;

/**
 * One catalogue entry: chapter id and title.
 */
public class ChapterEntity implements Serializable {
    private final int id;
    private final String title;

    public ChapterEntity(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
