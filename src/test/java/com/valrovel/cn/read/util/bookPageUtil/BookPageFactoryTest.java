/*
 * Lays out prepared paragraphs with BookPageFactory under native graphics, so real text
 * measurement decides the page breaks. setUp writes a two-chapter index (7001, 7002) and saves its
 * path under the book's content-path key. It then builds the paragraphs: forty short ones, one
 * longer than a page, and five single characters. newFactory gives each test a fresh Book and
 * factory over the same paragraphs. One test joins every page back into the text; the other saves
 * a ReadInfo mid-chapter and at the end and reopens a factory from each.
 */
package com.valrovel.cn.read.util.bookPageUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.valrovel.baseutils.AppContext;
import com.valrovel.cn.read.model.Book;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.view.FlipView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookPageFactoryTest {
    private static final int BOOK_ID = 7;
    private Context context;
    private final List<String> paragraphs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppContext.init(RuntimeEnvironment.getApplication());
        File index = new File(context.getFilesDir(), "index.json");
        Files.write(index.toPath(), "{\"chapters\":{\"7001\":\"第一章\",\"7002\":\"第二章\"}}".getBytes(StandardCharsets.UTF_8));
        SaveHelper.save(context, BOOK_ID + "NOVEL_CONTENT_PATH", index.getPath());
        // short paragraphs, one longer than a page, and one character per paragraph (the reader's split)
        for (int i = 0; i < 40; i++) {
            paragraphs.add("第" + i + "段，天色渐晚，他沿着河岸慢慢走回客栈。");
        }
        StringBuilder longParagraph = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            longParagraph.append("长段落").append(i).append("，");
        }
        paragraphs.add(longParagraph.toString());
        for (char c : "风吹过山岗".toCharArray()) {
            paragraphs.add(String.valueOf(c));
        }
    }

    private BookPageFactory newFactory() {
        Book book = new Book(context, "书", BOOK_ID, "http://127.0.0.1/");
        // The paragraphs go into the Book's list before the factory is built from it.
        book.getParagraphList().addAll(paragraphs);
        return new BookPageFactory(context, BOOK_ID, "书", book);
    }

    /** Turns pages as the reader does and reads back every page that becomes the current one. */
    @Test
    public void pagesCoverTheWholeChapter() {
        BookPageFactory factory = newFactory();
        // After two calls the current content is the chapter's first page; each later non-null
        // call makes the next page current.
        factory.drawNextPage(1f);
        factory.drawNextPage(1f);
        StringBuilder text = new StringBuilder(factory.getCurContent());
        int pages = 1;
        // Null means no page follows, ending the loop.
        while (factory.drawNextPage(1f) != null) {
            text.append(factory.getCurContent());
            pages++;
        }
        // the end: the reader turns to the last drawn page
        text.append(factory.getCurContent());
        pages++;
        assertTrue("pages: " + pages, pages > 3);
        // Every paragraph ends with one newline, so the pages joined must equal the paragraphs
        // joined by newlines plus a final one; any lost or repeated character, including in the
        // page-sized paragraph, fails.
        assertEquals(String.join("\n", paragraphs) + "\n", text.toString());
        // end of the first of two chapters
        assertEquals("50.00%", factory.getPercentStr());
    }

    /** A bookmark saved as ReadingFragment.saveLabel does, reopened as its bookmark list does. */
    @Test
    public void bookmarkReopensItsPage() {
        BookPageFactory factory = newFactory();
        factory.drawNextPage(1f);
        factory.drawNextPage(1f);
        // Three more turns leave the current page mid-chapter.
        for (int i = 0; i < 3; i++) {
            factory.drawNextPage(1f);
        }
        String middlePage = factory.getCurContent();
        // Serialized at once, which captures this position even if the factory later changes the
        // same object.
        String middleInfo = SaveHelper.serObject(factory.getReadInfo());
        while (factory.drawNextPage(1f) != null) {
            // to the end of the chapter
        }
        String lastPage = factory.getCurContent();
        String lastInfo = SaveHelper.serObject(factory.getReadInfo());
        assertNotEquals(middlePage, lastPage);

        // middle of the chapter: the first of the two drawn pages
        SaveHelper.saveObject(context, BOOK_ID + "BookPageFactory_draw_info", SaveHelper.deserObject(middleInfo));
        BookPageFactory reopened = newFactory();
        FlipView flipView = new FlipView(context);
        flipView.setPrePageOver(false);
        // With prePageOver false the view shows the first of the two drawn pages, which must be
        // the saved middle page.
        List<Bitmap> bitmaps = reopened.drawCurTwoPages(1f);
        flipView.updateBitmapList(bitmaps);
        assertSame(bitmaps.get(0), flipView.getCurBitmap());
        assertEquals(middlePage, reopened.getCurContent());

        // last page: shown as the second drawn page (prePageOver), nothing after it
        SaveHelper.saveObject(context, BOOK_ID + "BookPageFactory_draw_info", SaveHelper.deserObject(lastInfo));
        reopened = newFactory();
        flipView.setPrePageOver(true);
        bitmaps = reopened.drawCurTwoPages(1f);
        flipView.updateBitmapList(bitmaps);
        assertSame(bitmaps.get(1), flipView.getCurBitmap());
        // No page follows the last, and this null call leaves the current content on it.
        assertNull(reopened.drawNextPage(1f));
        assertEquals(lastPage, reopened.getCurContent());
    }
}
