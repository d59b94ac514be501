/*
 * Holds one chapter entry as an immutable value: all four fields are final and set only by the
 * constructor, so an entry cannot change after it is built.
 */
package com.valrovel.cn.framework.widget.page;

/**
 * One catalogue entry: the chapter id of the book's index and its place in reading order.
 */
public class TxtChapter {
    private final int bookId;
    private final int chapterId;
    private final String title;
    /**
     * Kept apart from chapterId, and neither value is derived from the other here.
     */
    private final int position;

    public TxtChapter(int bookId, int chapterId, String title, int position) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.title = title;
        this.position = position;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }
}
