/*
 * Maps one downloaded-book choice to a LitePal table row. Extending DataSupport gives it save,
 * delete and query calls, and each private field becomes a column.
 */
package com.valrovel.cn.bean;

import org.litepal.crud.DataSupport;

/**
 * A book chosen for offline download (LitePal table, listed in assets/litepal.xml). One row per
 * book; DownloadActivity lists them.
 */
public class BookDataBaseBean extends DataSupport {
    /**
     * No unique constraint is declared, so two rows may hold the same id.
     */
    private int bookId;
    private String bookName;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
