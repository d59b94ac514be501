/*
 * Stores a reading position as a book id, a chapter index and a page number. The values are set
 * only through the constructor, and the class is serializable so the record can be kept or passed
 * as a whole.
 */
package com.valrovel.cn.framework.model.bean;

import java.io.Serializable;

/**
 * Where the reader stopped in a book: chapter position (index into the chapter ids) and page.
 */
public class BookRecord implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored records readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int bookId;
    private int chapterPosition;
    private int pagePosition;

    public BookRecord(int bookId, int chapterPosition, int pagePosition) {
        this.bookId = bookId;
        this.chapterPosition = chapterPosition;
        this.pagePosition = pagePosition;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterPosition() {
        return chapterPosition;
    }

    public int getPagePosition() {
        return pagePosition;
    }
}
