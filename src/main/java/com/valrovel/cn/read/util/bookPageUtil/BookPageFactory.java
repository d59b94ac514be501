/*
 * Splits the chapter's paragraphs into pages of Line records, then keeps a window of at most two
 * neighbouring pages (mStart, mEnd) and renders them as full-screen bitmaps. The window is opened
 * from ReadInfo's paragraph and character place through pageOf. drawNextPage and drawPrePage move
 * it one page at a time, and getReadInfo turns it back into a place. Paint settings live in
 * PaintInfo; each update method changes one setting and calls relayout, which must read the place
 * before paginate replaces mPages.
 */
package com.valrovel.cn.read.util.bookPageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.bean.ChapterEntity;
import com.valrovel.cn.read.model.Book;
import com.valrovel.cn.read.util.SaveHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Lays one chapter (Book.getParagraphList()) out in pages that fill the screen and draws them as
 * bitmaps: chapter title on top, the text, then battery, time and progress at the bottom.
 * <p>
 * The reader shows two pages at a time (FlipView's list): the drawn "window" is the current page
 * and the one after it (or, at the chapter's end, the one before it and the current one; FlipView's
 * prePageOver tells which). drawNextPage/drawPrePage move the window by one page; ReadInfo keeps where
 * its first page starts (paragraph nextParaIndex, offset nextCharIndex), restored from
 * "&lt;bookId&gt;BookPageFactory_draw_info". After a relayout the same place is found on its new page.
 */
public class BookPageFactory {
    /**
     * Indexed by PaintInfo.theme; both arrays must stay the same length, because applyPaint checks
     * the index only against THEME_BG.
     */
    private static final int[] THEME_BG = {0xFFF5F1E8, 0xFFE9DCB8, 0xFFCCE8CF, 0xFF1C1C1E};
    private static final int[] THEME_TEXT = {0xFF333333, 0xFF3E2E1C, 0xFF2B3A2C, 0xFF7D7D7D};
    /**
     * Put before every paragraph, so Line.start offsets count it: a paragraph's first real
     * character is at offset 2.
     */
    private static final String INDENT = "\u3000\u3000";

    private final Context mContext;
    private final int mBookId;
    private final String mArticleName;
    private final Book mBook;
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final float mDensity;
    private final int mMargin;
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mInfoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint();
    /**
     * Text bottom of each drawn bitmap for getHeightByBitmap; the weak keys let a bitmap the
     * reader drops be collected without being removed here.
     */
    private final Map<Bitmap, Integer> mTextBottoms = new WeakHashMap<>();
    private PaintInfo mPaintInfo;
    private ReadInfo mReadInfo;
    /** Pages of the chapter, each a list of lines. */
    private List<List<Line>> mPages = new ArrayList<>();
    /**
     * mStart and mEnd are the first and last page of the drawn window: equal when one page is
     * drawn, otherwise mEnd is mStart + 1.
     */
    private int mStart;
    private int mEnd;
    /** The page the reader shows: the window's first, or its last once the chapter's end is reached. */
    private int mCurrent;
    /**
     * False until a window is opened and again after setReadInfo; while it is false, getReadInfo
     * keeps the stored place and getPercentStr and getCurContent use page 0.
     */
    private boolean mHasWindow;

    private static class Line {
        final int para;
        /** Offset of the line in the (indented) paragraph. */
        final int start;
        /**
         * paraStart marks a line at offset 0, which carries the indent; paraEnd marks a
         * paragraph's last line, after which a third of a line height is added.
         */
        final boolean paraStart;
        final boolean paraEnd;
        final String text;

        Line(int para, int start, boolean paraStart, boolean paraEnd, String text) {
            this.para = para;
            this.start = start;
            this.paraStart = paraStart;
            this.paraEnd = paraEnd;
            this.text = text;
        }
    }

    public BookPageFactory(Context context, int bookId, String articleName, Book book) {
        mContext = context;
        mBookId = bookId;
        mArticleName = articleName;
        mBook = book;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mDensity = metrics.density;
        mMargin = dp(18);
        // Paint settings are shared by all books and the place is kept per book; a missing entry
        // or one of another class falls back to defaults.
        Object paintInfo = SaveHelper.getObject(context, "BookPageFactory_paint_info");
        mPaintInfo = paintInfo instanceof PaintInfo ? (PaintInfo) paintInfo : new PaintInfo();
        Object readInfo = SaveHelper.getObject(context, bookId + "BookPageFactory_draw_info");
        mReadInfo = readInfo instanceof ReadInfo ? (ReadInfo) readInfo : new ReadInfo();
        mInfoPaint.setTextSize(dp(12));
        // applyPaint must run before paginate, because line breaking measures with mTextPaint's
        // size and typeface.
        applyPaint();
        paginate();
    }

    private int dp(float value) {
        return Math.round(value * mDensity);
    }

    private void applyPaint() {
        // Maps 0..100 linearly from 14dp to 30dp: at density 2 and the default 40 this gives 28 +
        // (60 - 28) * 0.4 = 40.8 px.
        mTextPaint.setTextSize(dp(14) + (dp(30) - dp(14)) * mPaintInfo.textSizePercent / 100f);
        mTextPaint.setTypeface(loadTypeface(mPaintInfo.fontIndex));
        // An out-of-range theme is drawn as theme 0 without changing the saved value.
        int theme = mPaintInfo.theme >= 0 && mPaintInfo.theme < THEME_BG.length ? mPaintInfo.theme : 0;
        mTextPaint.setColor(THEME_TEXT[theme]);
        mInfoPaint.setColor(THEME_TEXT[theme]);
        // A chosen bgColor replaces the theme background except in theme 3, which always uses its
        // own.
        mBgPaint.setColor(theme != 3 && mPaintInfo.bgColor != 0 ? mPaintInfo.bgColor : THEME_BG[theme]);
    }

    /**
     * The font chosen in FontActivity: the index-th file of download/font/; the system font when
     * the system font is chosen or the file cannot be read.
     */
    private Typeface loadTypeface(int index) {
        // With no stored font name the default makes this comparison true, so the system font is
        // used.
        if ("系统字体".equals(SpUtils.getString(AppConstants.fontNameKey, "系统字体"))) {
            return Typeface.DEFAULT;
        }
        // A missing directory makes listFiles return null, which is handled below like a bad
        // index.
        File[] fonts = new File(FileUtils.getFilesFile("download"), "font/").listFiles();
        if (fonts == null || index < 0 || index >= fonts.length) {
            return Typeface.DEFAULT;
        }
        try {
            // createFromFile throws a RuntimeException for an unreadable or invalid font file,
            // which falls back to the default.
            return Typeface.createFromFile(fonts[index]);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    private int lineHeight() {
        // A negative paddingHeight (the default -1) means 8dp of spacing; 0 or more is taken as
        // pixels.
        int padding = mPaintInfo.paddingHeight >= 0 ? mPaintInfo.paddingHeight : dp(8);
        // With a 40.8 px text size at density 2 this gives 41 + 16 = 57 px per line.
        return Math.round(mTextPaint.getTextSize()) + padding;
    }

    private int bodyTop() {
        // Leaves room below the top margin for the chapter title line.
        return mMargin + dp(28);
    }

    private int bodyBottom() {
        // Keeps the bottom 36dp free for the battery, time and progress footer.
        return mScreenHeight - dp(36);
    }

    /** Breaks every paragraph into lines of the text width and fills pages with them. */
    private void paginate() {
        List<String> paragraphs = mBook.getParagraphList();
        List<List<Line>> pages = new ArrayList<>();
        List<Line> page = new ArrayList<>();
        int width = getWidth();
        int lineHeight = lineHeight();
        // Must match the lineHeight / 3 that drawPage adds after a paragraph's end, or the drawn
        // lines would not match the layout.
        int paraGap = lineHeight / 3;
        int y = bodyTop();
        for (int p = 0; p < paragraphs.size(); p++) {
            String text = INDENT + paragraphs.get(p);
            int i = 0;
            while (i < text.length()) {
                int n = fit(text, i, width);
                boolean end = i + n >= text.length();
                // A new page starts only when the next line would pass bodyBottom; the non-empty
                // check still puts at least one line on each page, even when one line is taller
                // than the body.
                if (y + lineHeight > bodyBottom() && !page.isEmpty()) {
                    pages.add(page);
                    page = new ArrayList<>();
                    y = bodyTop();
                }
                // Each line records its paragraph and offset, so a place can be found again after
                // the layout changes.
                page.add(new Line(p, i, i == 0, end, text.substring(i, i + n)));
                y += lineHeight + (end ? paraGap : 0);
                i += n;
            }
        }
        // An empty chapter still yields one empty page, so mPages.get(0) always exists.
        if (!page.isEmpty() || pages.isEmpty()) {
            pages.add(page);
        }
        mPages = pages;
    }

    /** How many characters from start fit in width (at least one). */
    private int fit(String text, int start, int width) {
        float used = 0;
        int i = start;
        while (i < text.length()) {
            // Characters are measured one at a time and added up; the first one that pushes the
            // sum past width is left for the next line.
            used += mTextPaint.measureText(text, i, i + 1);
            if (used > width) {
                break;
            }
            i++;
        }
        // Forcing at least one character keeps paginate's loop moving even when a single glyph is
        // wider than the column.
        return Math.max(1, i - start);
    }

    /** The page holding that place of the chapter (paragraph, offset in it). */
    private int pageOf(int para, int offset) {
        // Finds the last page whose first line starts at or before the place: for pages starting
        // at (3,0) and (3,40), offset 25 of paragraph 3 gives the first of them. A place before
        // every page gives 0.
        int found = 0;
        for (int i = 1; i < mPages.size(); i++) {
            Line first = mPages.get(i).get(0);
            if (first.para > para || (first.para == para && first.start > offset)) {
                break;
            }
            found = i;
        }
        return found;
    }

    private void openWindow(int page) {
        // Clamping to size - 2 keeps two pages in a window opened on the last page: with 5 pages,
        // page 4 gives mStart 3 and mEnd 4. A single page gives 0 and 0.
        mStart = Math.max(0, Math.min(page, mPages.size() - 2));
        mEnd = Math.min(mStart + 1, mPages.size() - 1);
        mCurrent = mStart;
        mHasWindow = true;
    }

    private Bitmap drawPage(int index, float batteryRatio) {
        // Every call allocates a new full-screen bitmap; mTextBottoms holds it only weakly.
        Bitmap bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, mScreenWidth, mScreenHeight, mBgPaint);
        canvas.drawText(getChapterTitle(), mMargin, mMargin + mInfoPaint.getTextSize(), mInfoPaint);
        int lineHeight = lineHeight();
        int y = bodyTop();
        for (Line line : mPages.get(index)) {
            canvas.drawText(line.text, mMargin, y + mTextPaint.getTextSize(), mTextPaint);
            // Uses the same step as paginate, so lines land where the layout counted them.
            y += lineHeight + (line.paraEnd ? lineHeight / 3 : 0);
        }
        // y is now below the last line, including any paragraph gap.
        mTextBottoms.put(bitmap, y);
        float footer = mScreenHeight - dp(14);
        int batteryWidth = dp(20);
        int batteryHeight = dp(10);
        Paint outline = new Paint(mInfoPaint);
        outline.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mMargin, footer - batteryHeight, mMargin + batteryWidth, footer, outline);
        // batteryRatio is clamped to 0..1; 0.5 fills half of the 20dp outline.
        canvas.drawRect(mMargin, footer - batteryHeight, mMargin + batteryWidth * Math.max(0f, Math.min(1f, batteryRatio)), footer, mInfoPaint);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(time, mMargin + batteryWidth + dp(8), footer, mInfoPaint);
        String percent = percentOf(index);
        canvas.drawText(percent, mScreenWidth - mMargin - mInfoPaint.measureText(percent), footer, mInfoPaint);
        return bitmap;
    }

    private String getChapterTitle() {
        List<ChapterEntity> contents = mBook.getBookContents();
        int index = mReadInfo.captureIndex;
        // A captureIndex outside the chapter list falls back to the name given to the constructor.
        return index >= 0 && index < contents.size() ? contents.get(index).getTitle() : mArticleName;
    }

    /** Progress through the book at the given page of this chapter, e.g. "12.34%". */
    private String percentOf(int page) {
        int chapters = Math.max(1, mBook.getBookContents().size());
        // Earlier chapters count whole and this one by pages passed: chapter index 2 of 10 at page
        // 1 of 4 gives (2 + 2/4) * 100 / 10 = 25.00%.
        float percent = (mReadInfo.captureIndex + (page + 1f) / mPages.size()) * 100f / chapters;
        // Locale.US keeps a dot as the decimal mark on any device; the value is capped at 100.
        return String.format(Locale.US, "%.2f%%", Math.min(100f, percent));
    }

    /** The current page and the next (or, at the end of the chapter, the previous and the last). */
    public List<Bitmap> drawCurTwoPages(float batteryRatio) {
        // Rebuilds the window from mReadInfo's stored place rather than the current window;
        // callers that have turned pages must call getReadInfo first, as relayout does.
        openWindow(pageOf(mReadInfo.nextParaIndex, mReadInfo.nextCharIndex));
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(drawPage(mStart, batteryRatio));
        // Only a one-page chapter returns a single bitmap.
        if (mEnd > mStart) {
            bitmaps.add(drawPage(mEnd, batteryRatio));
        }
        return bitmaps;
    }

    /** The page after the drawn ones (the current page on the first call); null past the end. */
    public Bitmap drawNextPage(float batteryRatio) {
        if (!mHasWindow) {
            // Without a window, the stored place's page is drawn alone as a one-page window.
            mStart = mEnd = mCurrent = pageOf(mReadInfo.nextParaIndex, mReadInfo.nextCharIndex);
            mHasWindow = true;
            return drawPage(mStart, batteryRatio);
        }
        if (mEnd + 1 >= mPages.size()) {
            // the reader turns to the last drawn page
            mCurrent = mEnd;
            return null;
        }
        mEnd++;
        // The window first grows from one page to two; after that both ends move, so with pages 3
        // and 4 drawn, the next call draws 5 and keeps 4 and 5.
        if (mEnd - mStart > 1) {
            mStart++;
        }
        mCurrent = mStart;
        // Records the direction of the last move in the place that gets stored.
        mReadInfo.isNextRes = true;
        return drawPage(mEnd, batteryRatio);
    }

    /** The page before the drawn ones; null at the start of the chapter. */
    public Bitmap drawPrePage(float batteryRatio) {
        if (!mHasWindow) {
            // Without a window this draws only the stored page, as drawNextPage does.
            return drawNextPage(batteryRatio);
        }
        if (mStart <= 0) {
            return null;
        }
        mStart--;
        // Mirrors drawNextPage: a two-page window slides back one page, and a one-page window
        // grows to two.
        if (mEnd - mStart > 1) {
            mEnd--;
        }
        mCurrent = mStart;
        mReadInfo.isNextRes = false;
        return drawPage(mStart, batteryRatio);
    }

    /** Chapter index and the first drawn page; a chapter index opens that chapter at its start. */
    public void setChapterPosition(int chapterPosition) {
        // A negative index or the current chapter leaves the place alone, so reopening the same
        // chapter keeps the reader's spot.
        if (chapterPosition >= 0 && chapterPosition != mReadInfo.captureIndex) {
            mReadInfo.captureIndex = chapterPosition;
            mReadInfo.nextParaIndex = 0;
            mReadInfo.nextCharIndex = 0;
        }
    }

    public ReadInfo getReadInfo() {
        // The window's first page becomes the stored place; with no window, or an empty first
        // page, the stored place is returned unchanged.
        if (mHasWindow && !mPages.get(mStart).isEmpty()) {
            mReadInfo.nextParaIndex = mPages.get(mStart).get(0).para;
            mReadInfo.nextCharIndex = mPages.get(mStart).get(0).start;
        }
        return mReadInfo;
    }

    public void setReadInfo(ReadInfo readInfo) {
        // The new place is used by the next drawCurTwoPages, and clearing mHasWindow makes
        // drawNextPage and drawPrePage restart from it.
        mReadInfo = readInfo;
        mHasWindow = false;
    }

    public List<ChapterEntity> getContents() {
        return mBook.getBookContents();
    }

    public String getPercentStr() {
        return percentOf(mHasWindow ? mCurrent : 0);
    }

    /** The text of the current page, a line break after each paragraph's end; kept with a bookmark. */
    public String getCurContent() {
        StringBuilder builder = new StringBuilder();
        for (Line line : mPages.get(mHasWindow ? mCurrent : 0)) {
            // Drops the two indent characters from a paragraph's first line; Math.min covers a
            // line shorter than the indent, which fit produces on a very narrow column.
            builder.append(line.paraStart ? line.text.substring(Math.min(INDENT.length(), line.text.length())) : line.text);
            if (line.paraEnd) {
                builder.append('\n');
            }
        }
        return builder.toString();
    }

    public Object getPaintInfo() {
        return mPaintInfo;
    }

    /** Width of the text column. */
    public int getWidth() {
        // At 1080 px width and density 3 the margin is 54 px, so the column is 972 px.
        return mScreenWidth - 2 * mMargin;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    /** Where the text drawn on this page ends (from the top). */
    public int getHeightByBitmap(Bitmap bitmap) {
        Integer bottom = bitmap == null ? null : mTextBottoms.get(bitmap);
        // A null bitmap, one not drawn here, or one already collected reports the full screen
        // height.
        return bottom == null ? mScreenHeight : bottom;
    }

    /** Lays the chapter out again and redraws, keeping the current paragraph in view. */
    private List<Bitmap> relayout(float batteryRatio) {
        // The place must be read from the old pages before paginate replaces them; drawCurTwoPages
        // then finds the page that holds that paragraph and offset in the new layout.
        getReadInfo();
        applyPaint();
        paginate();
        return drawCurTwoPages(batteryRatio);
    }

    public List<Bitmap> updateTextSize(int percent, float batteryRatio) {
        // Clamped to 0..100, so the size stays between 14dp and 30dp.
        mPaintInfo.textSizePercent = Math.max(0, Math.min(100, percent));
        return relayout(batteryRatio);
    }

    public List<Bitmap> updateBgColor(int color, float batteryRatio) {
        mPaintInfo.bgColor = color;
        // Choosing a colour leaves theme 3, because applyPaint ignores bgColor in that theme.
        if (mPaintInfo.theme == 3) {
            mPaintInfo.theme = 0;
        }
        return relayout(batteryRatio);
    }

    public List<Bitmap> updateTheme(int theme, float batteryRatio) {
        mPaintInfo.theme = theme;
        // A theme change drops the chosen colour, so the theme's own background shows.
        mPaintInfo.bgColor = 0;
        return relayout(batteryRatio);
    }

    public List<Bitmap> updateTextHeight(int paddingHeight, float batteryRatio) {
        // Takes pixels; a negative value brings back the 8dp default.
        mPaintInfo.paddingHeight = paddingHeight;
        return relayout(batteryRatio);
    }

    public List<Bitmap> updateTypeface(int fontIndex, float batteryRatio) {
        mPaintInfo.fontIndex = fontIndex;
        return relayout(batteryRatio);
    }
}
