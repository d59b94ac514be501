/*
 * Serializable position record that BookPageFactory reads when opening a page window and updates
 * in place in getReadInfo and on page turns.
 */
package com.valrovel.cn.read.util.bookPageUtil;

import java.io.Serializable;

/**
 * A reading position kept under "<bookId>BookPageFactory_draw_info": the chapter index into the
 * book's chapter id list, and where in that chapter the next page starts (paragraph, character).
 */
public class ReadInfo implements Serializable {
    /**
     * A fixed id keeps saved positions readable when compatible fields are added.
     */
    private static final long serialVersionUID = 1L;

    public int captureIndex;
    public int nextParaIndex;
    public int nextCharIndex;
    /**
     * True after drawNextPage and false after drawPrePage.
     */
    public boolean isNextRes;

    @Override
    public String toString() {
        return "ReadInfo{captureIndex=" + captureIndex + ", nextParaIndex=" + nextParaIndex + ", nextCharIndex=" + nextCharIndex + ", isNextRes=" + isNextRes + "}";
    }
}
