/*
 * Builds a book's chapter table from the chapters stored for its id. The constructor records the
 * title, cover URL and id, then initData reads ReadUtils.getChapters and turns each entry into a
 * ChapterEntity, recording a matching running index for each chapter.
 */
package com.valrovel.cn.read.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.valrovel.cn.bean.ChapterEntity;
import com.valrovel.cn.read.util.ReadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Book {
    private static final String TAG = "Book";
    private List<String> mParagraphList; // 小说所有段落
    private List<ChapterEntity> mBookContents;  // 小说的章节
    /**
     * Runs 0, 1, 2 and so on, one per chapter in the same order as mBookContents; three chapters
     * give [0, 1, 2].
     */
    private List<Integer> mContentParaIndexs;   // 标题的段落索引
    private Bitmap mBookCover;
    private String mBookTitle;
    private int mBookId;
    private String mCoverUrl;
    private String mSpace = "\t\t\t\t\t\t";
    private Context mContext;

    public Book(Context context, String title, int bookId, String cover) {
        mParagraphList = new ArrayList<>();
        mBookContents = new ArrayList<>();
        mContentParaIndexs = new ArrayList<>();
        mBookTitle = title;
        mCoverUrl = cover;
        mBookId = bookId;
        mContext = context;

        // initData needs mContext and mBookId, so it runs after they are assigned.
        initData();
    }

    private void initData() {
        int index = 0;
        Map<Integer, String> chapters = ReadUtils.getChapters(mContext, mBookId);
        // Chapter order follows the map's iteration order; null entries are skipped without using
        // up an index.
        for (Map.Entry<Integer, String> entry : chapters.entrySet()) {
            if (entry == null) {
                continue;
            }
            mBookContents.add(new ChapterEntity(entry.getKey(), entry.getValue()));
            mContentParaIndexs.add(index++);
        }
    }

    public List<ChapterEntity> getBookContents() {
        return mBookContents;
    }

    public Bitmap getBookCover() {
        return mBookCover;
    }

    public String getBookTitle() {
        return mBookTitle;
    }

    public List<Integer> getContentParaIndices() {
        return mContentParaIndexs;
    }

    public List<String> getParagraphList() {
        return mParagraphList;
    }


}
