/*
 * Builds a book's chapter list from ReadUtils, reads delivered chapter files into paragraph lines,
 * and splits them into pages for the view size. It draws those pages for PageView, which also asks
 * it whether a turn is possible and commits turns. The shared state is the current chapter
 * position, page index and status. openChapterAt resets them and either loads a cached file or
 * shows the loading page and requests the chapter; setBookFile fills them in later. Moves are
 * stored through saveRecord, and the constructor restores the stored chapter, whose page is
 * applied when that chapter's file loads.
 */
package com.valrovel.cn.framework.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.TypedValue;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.framework.model.bean.BookRecord;
import com.valrovel.cn.framework.model.local.ReadSettingManager;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.YueDuDecrypt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns the chapter files the activity downloads into pages and keeps the reading position.
 * Chapters are addressed by position (index into the book's chapter ids, in reading order).
 * A chapter change fires onChapterChange, and the activity answers with setBookFile once the
 * chapter's file is there; a file delivered again for the same chapter only refreshes its text.
 */
public class PageLoader {
    /**
     * Status of the current chapter: loading until its file yields lines, finish once it has
     * lines, error when the file gave none.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    /** Page background / text colours of the styles offered in ReadSettingDialog. */
    public static final int[] BG_COLORS = {0xFFF6F1E7, 0xFFE6DBBF, 0xFFCCE8CF, 0xFFDCE2F1, 0xFFF4DDE0};
    /**
     * Picked by mPageStyle modulo the array length, in parallel with BG_COLORS, so a style number
     * past the end wraps round instead of throwing.
     */
    private static final int[] TEXT_COLORS = {0xFF333333, 0xFF3E3523, 0xFF2B3A2C, 0xFF262B3A, 0xFF3A2629};
    private static final int NIGHT_BG_COLOR = 0xFF1C1C1D;
    private static final int NIGHT_TEXT_COLOR = 0xFF6C6C6C;
    private static final String INDENT = "\u3000\u3000";

    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        void requestChapters(List<TxtChapter> chapters);

        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);
    }

    /** Lines of one page; the first titleLines are the chapter title, a "\n" ends a paragraph. */
    static class TxtPage {
        final int titleLines;
        final List<String> lines;

        TxtPage(int titleLines, List<String> lines) {
            this.titleLines = titleLines;
            this.lines = lines;
        }
    }

    private final PageView mPageView;
    private final int mBookId;
    /**
     * Main-looper handler used only to defer the first chapter announcement; closeBook removes
     * whatever is still queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt by loadChapters. Each chapter's position equals its index in this list, which
     * chapterPosOf and openChapterAt rely on.
     */
    private final List<TxtChapter> mChapters = new ArrayList<>();
    /** Chapter position -> the last file delivered for it. */
    private final Map<Integer, File> mChapterFiles = new HashMap<>();
    private OnPageChangeListener mListener;

    private int mCurChapterPos;
    private List<String> mLines = new ArrayList<>();
    private List<TxtPage> mPages = new ArrayList<>();
    /**
     * Can exceed the page count, for example Integer.MAX_VALUE for open-at-last-page or a saved
     * page from a longer layout. Readers go through getPagePos, which clamps it.
     */
    private int mCurPage;
    private int mStatus = STATUS_LOADING;
    /** Set once the first chapter has opened; counts chapter changes after that. */
    private boolean mChapterOpened;
    private int mChapterChanges;
    private boolean mClosed;
    /** The saved position, until its chapter's page has been restored. */
    private BookRecord mRecord;
    /**
     * Set by a backward turn across chapters so the new chapter opens on its final page; consumed
     * by that chapter's first load.
     */
    private boolean mOpenAtLastPage;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int mViewWidth;
    private int mViewHeight;
    private int mMarginWidth;
    private int mMarginHeight;
    private boolean mNightMode;
    private int mPageStyle;
    private int mBatteryLevel = 100;
    private String mTime = "";

    public PageLoader(PageView pageView, NovelBean.DataBean book) {
        mPageView = pageView;
        mBookId = book.getArticleId();
        loadChapters();
        mRecord = BizUtils.getBookRecord(mBookId);
        // A record is accepted only inside the chapter list. Math.max(1, ...) still lets position
        // 0 through while the list is empty. Any other record is dropped, so the first load opens
        // at page 0.
        if (mRecord != null && mRecord.getChapterPosition() >= 0
                && mRecord.getChapterPosition() < Math.max(1, mChapters.size())) {
            mCurChapterPos = mRecord.getChapterPosition();
        } else {
            mRecord = null;
        }
        ReadSettingManager settings = ReadSettingManager.getInstance();
        mNightMode = settings.isNightMode();
        mPageStyle = settings.getPageStyle();
        mMarginWidth = px(TypedValue.COMPLEX_UNIT_DIP, 16);
        mMarginHeight = px(TypedValue.COMPLEX_UNIT_DIP, 28);
        mTipPaint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 12));
        mTitlePaint.setFakeBoldText(true);
        // Only an existing file is tried as a typeface; otherwise the system font stays.
        File fontFile = new File(SpUtils.getString(AppConstants.fontPathKey, "default"));
        if (fontFile.isFile()) {
            try {
                Typeface typeface = Typeface.createFromFile(fontFile);
                mTextPaint.setTypeface(typeface);
                mTitlePaint.setTypeface(typeface);
            } catch (RuntimeException ignored) {
                // an unreadable font file leaves the system font
            }
        }
        applyTextSize(settings.getTextSize());
        updateTime();
        // The view's setPageMode also ends any turn in progress.
        pageView.setPageMode(settings.getPageMode());
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    private int px(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, mPageView.getResources().getDisplayMetrics());
    }

    private void applyTextSize(int sp) {
        int size = px(TypedValue.COMPLEX_UNIT_SP, sp);
        mTextPaint.setTextSize(size);
        // The title is 1.3 times the body size. For example, 18sp at density 2 gives 36px body and
        // 46.8px title.
        mTitlePaint.setTextSize(size * 1.3f);
    }

    private void loadChapters() {
        mChapters.clear();
        for (Map.Entry<Integer, String> entry : ReadUtils.getChapters(mPageView.getContext(), mBookId).entrySet()) {
            mChapters.add(new TxtChapter(mBookId, entry.getKey(), entry.getValue(), mChapters.size()));
        }
    }

    /**
     * Reads the book's chapter index again and hands it to the catalogue.
     */
    public void refreshChapterList() {
        loadChapters();
        if (mListener != null) {
            mListener.onCategoryFinish(new ArrayList<>(mChapters));
        }
    }

    /**
     * A downloaded "<chapterId>-chapter.json". It is shown when it belongs to the current chapter,
     * and kept for when the reader gets to its chapter otherwise.
     */
    public void setBookFile(File file) {
        if (mClosed) {
            return;
        }
        // Every delivery is remembered, so a chapter reached later opens at once from its cached
        // file. A later file for the same position replaces the earlier one.
        int pos = chapterPosOf(file);
        mChapterFiles.put(pos, file);
        if (pos != mCurChapterPos) {
            return;
        }
        loadChapterFile(file);
        if (!mChapterOpened) {
            // The first chapter opened: announced after the caller's completion callback, unless
            // that callback has moved to another chapter (which announces itself).
            mChapterOpened = true;
            // Snapshot of the change count. If openChapterAt runs before the post does, the counts
            // differ (for example 0 here and 1 by then) and the deferred announcement is skipped.
            int changes = mChapterChanges;
            mHandler.post(() -> {
                if (!mClosed && mListener != null && changes == mChapterChanges) {
                    mListener.onChapterChange(mCurChapterPos);
                }
            });
        }
    }

    /**
     * Takes the digits before the first '-' as the chapter id, so "1234-chapter.json" gives 1234,
     * and returns the matching chapter's position. A name starting with '-' or containing none is
     * parsed whole. A non-number, or an id not in the list, falls back to the current chapter.
     */
    private int chapterPosOf(File file) {
        String name = file.getName();
        int end = name.indexOf('-');
        try {
            int chapterId = Integer.parseInt(end > 0 ? name.substring(0, end) : name);
            for (TxtChapter chapter : mChapters) {
                if (chapter.getChapterId() == chapterId) {
                    return chapter.getPosition();
                }
            }
        } catch (NumberFormatException ignored) {
            // not a chapter file name: taken as the current chapter's
        }
        return mCurChapterPos;
    }

    /**
     * Opens the current chapter again from its delivered file.
     */
    public void openChapter() {
        // Does nothing when no file has been delivered for the current chapter; it does not
        // request one.
        File file = mChapterFiles.get(mCurChapterPos);
        if (file != null) {
            loadChapterFile(file);
        }
    }

    private void loadChapterFile(File file) {
        // A file loaded while the chapter is already finished is a refresh: the current page is
        // kept, and an empty read leaves the shown text in place.
        boolean refresh = mStatus == STATUS_FINISH;
        List<String> lines = YueDuDecrypt.readChapterLines(file);
        // An empty result on a first load shows the error page with no pages.
        if (lines.isEmpty()) {
            if (!refresh) {
                mStatus = STATUS_ERROR;
                mLines = lines;
                mCurPage = 0;
                paginate(-1);
            }
            return;
        }
        mLines = lines;
        mStatus = STATUS_FINISH;
        if (!refresh) {
            // Page choice on a first load: Integer.MAX_VALUE for the last page (clamped later by
            // getPagePos), the saved page when the record is for this chapter, otherwise 0. Both
            // one-shot sources are then cleared, so a later reload does not reuse them.
            if (mOpenAtLastPage) {
                mCurPage = Integer.MAX_VALUE;
            } else if (mRecord != null && mRecord.getChapterPosition() == mCurChapterPos) {
                mCurPage = mRecord.getPagePosition();
            } else {
                mCurPage = 0;
            }
            mOpenAtLastPage = false;
            mRecord = null;
        }
        paginate(-1);
    }

    /**
     * Called by the page view with its size.
     */
    void prepareDisplay(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
        paginate(-1);
    }

    /**
     * Lays the chapter out for the view size; progress >= 0 moves to that share of the chapter.
     */
    private void paginate(float progress) {
        // Pages exist only for a finished chapter and a measured view. Until prepareDisplay
        // supplies a size the list stays empty, and the status tip is drawn instead.
        mPages = mStatus == STATUS_FINISH && mViewWidth > 0 && mViewHeight > 0 ? buildPages() : new ArrayList<>();
        if (progress >= 0) {
            // Progress is a share of the old page count. For example, 0.5 with 12 new pages moves
            // to page 6.
            mCurPage = (int) (progress * mPages.size());
        }
        if (mListener != null) {
            mListener.onPageCountChange(mPages.size());
            mListener.onPageChange(getPagePos());
        }
        mPageView.invalidate();
    }

    /**
     * Greedy layout. The title comes first, then each body paragraph prefixed with INDENT, each
     * broken by breakText into lines that fit the width. Every line uses 1.5 text sizes of height;
     * a paragraph's last line uses half a size more and gets a trailing "\n". The final page is
     * always added, even when it holds only the title.
     */
    private List<TxtPage> buildPages() {
        List<TxtPage> pages = new ArrayList<>();
        int width = mViewWidth - 2 * mMarginWidth;
        int height = mViewHeight - 2 * mMarginHeight;
        String title = getChapterTitle();
        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(title);
        paragraphs.addAll(mLines);
        List<String> pageLines = new ArrayList<>();
        int titleLines = 0;
        float remaining = height;
        for (int i = 0; i < paragraphs.size(); i++) {
            boolean isTitle = i == 0;
            TextPaint paint = isTitle ? mTitlePaint : mTextPaint;
            String text = isTitle ? paragraphs.get(i) : INDENT + paragraphs.get(i);
            while (text.length() > 0) {
                // A page is closed only when less than one text size remains and it already holds
                // a line. For example, with height 1000 and 40px text, sixteen 60px lines leave
                // 40, so a 17th still fits, and the line after that starts a new page.
                if (remaining < paint.getTextSize() && !pageLines.isEmpty()) {
                    pages.add(new TxtPage(titleLines, pageLines));
                    pageLines = new ArrayList<>();
                    titleLines = 0;
                    remaining = height;
                }
                // At least one character per line, so a width too narrow for any glyph still makes
                // progress instead of looping.
                int count = Math.max(1, paint.breakText(text, true, width, null));
                String line = text.substring(0, count);
                text = text.substring(count);
                remaining -= paint.getTextSize() * 1.5f;
                if (text.isEmpty()) {
                    line += "\n";
                    remaining -= paint.getTextSize() / 2;
                }
                pageLines.add(line);
                if (isTitle) {
                    titleLines++;
                }
            }
        }
        pages.add(new TxtPage(titleLines, pageLines));
        return pages;
    }

    private String getChapterTitle() {
        return mCurChapterPos < mChapters.size() ? mChapters.get(mCurChapterPos).getTitle() : "";
    }

    List<TxtPage> getPages() {
        return mPages;
    }

    void drawCurPage(Canvas canvas) {
        drawPage(canvas, mPages.isEmpty() ? null : mPages.get(getPagePos()), true);
    }

    /**
     * The page a turn reveals; at a chapter edge only the background.
     */
    void drawNeighbourPage(Canvas canvas, boolean next) {
        int pos = getPagePos() + (next ? 1 : -1);
        drawPage(canvas, pos >= 0 && pos < mPages.size() ? mPages.get(pos) : null, false);
    }

    /**
     * The background is always filled, and a missing neighbour page stops there. The current page
     * with no pages shows a tip that depends on the status and is empty once finished. Otherwise
     * the header holds the chapter title and the footer holds the page number, time and battery.
     */
    private void drawPage(Canvas canvas, TxtPage page, boolean current) {
        int textColor = mNightMode ? NIGHT_TEXT_COLOR : TEXT_COLORS[mPageStyle % TEXT_COLORS.length];
        canvas.drawColor(mNightMode ? NIGHT_BG_COLOR : BG_COLORS[mPageStyle % BG_COLORS.length]);
        if (!current && page == null) {
            return;
        }
        mTextPaint.setColor(textColor);
        mTitlePaint.setColor(textColor);
        mTipPaint.setColor(textColor);
        canvas.drawText(getChapterTitle(), mMarginWidth, mMarginHeight * 2 / 3f, mTipPaint);
        if (page == null) {
            String tip = mStatus == STATUS_ERROR ? "加载失败" : mStatus == STATUS_LOADING ? "正在拼命加载中..." : "";
            float tipWidth = mTextPaint.measureText(tip);
            canvas.drawText(tip, (mViewWidth - tipWidth) / 2, mViewHeight / 2f, mTextPaint);
        } else {
            float y = mMarginHeight;
            for (int i = 0; i < page.lines.size(); i++) {
                TextPaint paint = i < page.titleLines ? mTitlePaint : mTextPaint;
                String line = page.lines.get(i);
                y += paint.getTextSize();
                boolean paragraphEnd = line.endsWith("\n");
                canvas.drawText(paragraphEnd ? line.substring(0, line.length() - 1) : line, mMarginWidth, y, paint);
                y += paint.getTextSize() / 2;
                if (paragraphEnd) {
                    y += paint.getTextSize() / 2;
                }
            }
            // TxtPage does not override equals, so indexOf matches this exact page. The footer
            // shows it 1-based, for example "3/12".
            int pagePos = mPages.indexOf(page);
            canvas.drawText((pagePos + 1) + "/" + mPages.size(), mMarginWidth, mViewHeight - mMarginHeight / 3f, mTipPaint);
        }
        String status = mTime + "  电量" + mBatteryLevel + "%";
        canvas.drawText(status, mViewWidth - mMarginWidth - mTipPaint.measureText(status),
                mViewHeight - mMarginHeight / 3f, mTipPaint);
    }

    /**
     * True while the chapter has pages left in that direction. Otherwise true when a neighbouring
     * chapter exists, even while the current one is loading or failed.
     */
    boolean canTurn(boolean next) {
        if (mStatus == STATUS_FINISH && !mPages.isEmpty() && (next ? getPagePos() < mPages.size() - 1 : getPagePos() > 0)) {
            return true;
        }
        return next ? mCurChapterPos < mChapters.size() - 1 : mCurChapterPos > 0;
    }

    public boolean skipToNextPage() {
        // Moves within the chapter first. On the last page, or when there are no pages, it moves
        // to the next chapter's first page.
        if (mStatus == STATUS_FINISH && !mPages.isEmpty() && getPagePos() < mPages.size() - 1) {
            mCurPage = getPagePos() + 1;
            onPageMoved();
            return true;
        }
        return skipNextChapter();
    }

    public boolean skipToPrePage() {
        if (mStatus == STATUS_FINISH && !mPages.isEmpty() && getPagePos() > 0) {
            mCurPage = getPagePos() - 1;
            onPageMoved();
            return true;
        }
        if (mCurChapterPos <= 0) {
            return false;
        }
        // Going back across a chapter boundary opens the previous chapter on its last page.
        openChapterAt(mCurChapterPos - 1, true);
        return true;
    }

    public void skipToPage(int pos) {
        if (pos >= 0 && pos < mPages.size()) {
            mCurPage = pos;
            onPageMoved();
        }
    }

    private void onPageMoved() {
        mPageView.invalidate();
        if (mListener != null) {
            mListener.onPageChange(mCurPage);
        }
        saveRecord();
    }

    public boolean skipPreChapter() {
        if (mCurChapterPos <= 0) {
            return false;
        }
        openChapterAt(mCurChapterPos - 1, false);
        return true;
    }

    public boolean skipNextChapter() {
        if (mCurChapterPos >= mChapters.size() - 1) {
            return false;
        }
        openChapterAt(mCurChapterPos + 1, false);
        return true;
    }

    public void skipToChapter(int pos) {
        if (pos >= 0 && pos < mChapters.size()) {
            openChapterAt(pos, false);
        }
    }

    /**
     * Shows the chapter at once when its file is here, else the loading page, and asks for it.
     */
    private void openChapterAt(int pos, boolean lastPage) {
        // All per-chapter state is reset first, including the restored record, so the new chapter
        // never inherits the old page or text.
        mCurChapterPos = pos;
        mOpenAtLastPage = lastPage;
        mRecord = null;
        mStatus = STATUS_LOADING;
        mLines = new ArrayList<>();
        mCurPage = 0;
        File file = mChapterFiles.get(pos);
        if (file != null) {
            loadChapterFile(file);
        } else {
            paginate(-1);
            if (mListener != null) {
                List<TxtChapter> requested = new ArrayList<>();
                requested.add(mChapters.get(pos));
                mListener.requestChapters(requested);
            }
        }
        // Marks the first open as done and bumps the change count, which cancels a first-chapter
        // announcement still queued by setBookFile.
        mChapterOpened = true;
        mChapterChanges++;
        if (mListener != null) {
            mListener.onChapterChange(pos);
        }
        // Saved at once: page 0 while the chapter is still loading, or the page already chosen if
        // its file was cached.
        saveRecord();
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    /**
     * Clamps mCurPage into the page list, so MAX_VALUE with 12 pages gives 11; 0 when there are no
     * pages.
     */
    public int getPagePos() {
        return mPages.isEmpty() ? 0 : Math.min(mCurPage, mPages.size() - 1);
    }

    public int getPageStatus() {
        return mStatus;
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        mPageView.invalidate();
    }

    public void updateTime() {
        mTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        mPageView.invalidate();
    }

    public void setNightMode(boolean nightMode) {
        mNightMode = nightMode;
        ReadSettingManager.getInstance().setNightMode(nightMode);
        mPageView.invalidate();
    }

    /**
     * In sp; the chapter is laid out again and stays near its page.
     */
    public void setTextSize(int textSize) {
        ReadSettingManager.getInstance().setTextSize(textSize);
        // The share read before relayout, so page 6 of 24 gives 0.25. It is -1 when there are no
        // pages, so paginate keeps mCurPage.
        float progress = mPages.isEmpty() ? -1 : getPagePos() / (float) mPages.size();
        applyTextSize(textSize);
        paginate(progress);
        saveRecord();
    }

    public void setPageMode(int pageMode) {
        ReadSettingManager.getInstance().setPageMode(pageMode);
        mPageView.setPageMode(pageMode);
    }

    public void setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        ReadSettingManager.getInstance().setPageStyle(pageStyle);
        mPageView.invalidate();
    }

    /**
     * Keeps the current chapter and page as the book's record (read back by BizUtils.getBookRecord).
     */
    public void saveRecord() {
        if (mClosed) {
            return;
        }
        // While the restored record still waits for its chapter's file, its page is saved instead
        // of the placeholder 0. Opening and leaving before the file loads therefore keeps the old
        // position.
        int page = mRecord != null && mRecord.getChapterPosition() == mCurChapterPos
                ? mRecord.getPagePosition() : getPagePos();
        BizUtils.saveBookRecord(mBookId, new BookRecord(mBookId, mCurChapterPos, page));
    }

    /**
     * After this, setBookFile and saveRecord return at once, queued posts are dropped and the
     * listener is released. Nothing sets mClosed back.
     */
    public void closeBook() {
        mClosed = true;
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
        mChapterFiles.clear();
        mPages = new ArrayList<>();
        mLines = new ArrayList<>();
    }
}
