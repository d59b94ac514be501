/*
 * A LitePal model with one bookmark row per saved position that only carries data; its readers
 * rebuild the position from mReadInfoStr together with mPrePageOver. LitePal persists the private
 * fields as the table's columns, so renaming a field changes the column name that
 * where("mBookId=?", id) queries must use.
 */
package com.valrovel.cn.read.util.bookPageUtil;

import org.litepal.crud.DataSupport;

/**
 * A bookmark (书签): where it was set (the serialized ReadInfo and which page of the drawn pair was
 * shown), a snippet of that page, the reading progress and the date. Stored by LitePal; ContentPopup
 * and LabelPopup find a book's bookmarks with where("mBookId=?", id).
 */
public class Label extends DataSupport {
    private int mBookId;
    private String mDetails;
    private String mProgress;
    private String mTime;
    /**
     * Which of the two drawn pages was on screen; the stored ReadInfo alone names only the
     * window's first page.
     */
    private boolean mPrePageOver;
    private String mReadInfoStr;

    public int getBookId() {
        return mBookId;
    }

    public void setBookId(int bookId) {
        mBookId = bookId;
    }

    public String getDetails() {
        return mDetails;
    }

    public void setDetails(String details) {
        mDetails = details;
    }

    public String getProgress() {
        return mProgress;
    }

    public void setProgress(String progress) {
        mProgress = progress;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public boolean isPrePageOver() {
        return mPrePageOver;
    }

    public void setPrePageOver(boolean prePageOver) {
        mPrePageOver = prePageOver;
    }

    public String getReadInfoStr() {
        return mReadInfoStr;
    }

    public void setReadInfoStr(String readInfoStr) {
        mReadInfoStr = readInfoStr;
    }
}
