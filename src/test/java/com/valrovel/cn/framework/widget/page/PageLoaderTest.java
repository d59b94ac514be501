/*
 * Exercises PageLoader's path from an encrypted chapter file on disk to laid-out pages. setUp
 * writes a chapter index and stores its path under the book's key with SaveHelper. chapterFile
 * builds chapter files in the server's JSON shape from thirty fixed paragraphs, and newLoader
 * makes a loader on a narrow PageView that records chapter-change callbacks. The tests check that
 * all text survives pagination, that a truncated file gives the error status, and that a saved
 * BookRecord sets the starting chapter and page and is updated as the reader moves.
 */
package com.valrovel.cn.framework.widget.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.valrovel.baseutils.AppContext;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.framework.model.bean.BookRecord;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.SaveHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {
    private static final int BOOK_ID = 7;
    /**
     * AES in CBC mode needs a 16-byte IV; these 16 ASCII characters give exactly 16 UTF-8 bytes.
     */
    private static final String IV = "0123456789abcdef";

    private Context context;
    private File dir;
    /**
     * Kept as a field because the first test rebuilds the expected body from the same list that
     * chapterFile encrypts.
     */
    private final List<String> paragraphs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppContext.init(RuntimeEnvironment.getApplication());
        dir = new File(context.getCacheDir(), "novel");
        dir.mkdirs();
        File index = new File(dir, "index.json");
        // The index maps chapter ids to titles in the order 101, 102, 103, so chapter position 0
        // is 101 and position 1 is 102, as the record test relies on.
        write(index, "{\"chapters\":{\"101\":\"第一章 开端\",\"102\":\"第二章 远行\",\"103\":\"第三章 归来\"}}");
        // The key is the book id followed by a suffix, "7NOVEL_CONTENT_PATH" for this book, and
        // its value is the index file's path.
        SaveHelper.save(context, BOOK_ID + "NOVEL_CONTENT_PATH", index.getPath());
        for (int i = 0; i < 30; i++) {
            paragraphs.add("第" + i + "段，山路弯弯，云雾缭绕，行人走过石桥，听见远处的钟声一遍又一遍地响起。");
        }
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A chapter file as the server sends it: AES-128-CBC under the blank key, Base64. */
    private File chapterFile(int chapterId) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        // Paragraphs are joined with CRLF; the first test expects each one back as its own
        // indented line, so the loader must split on this separator.
        String plain = String.join("\r\n", paragraphs);
        String content = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        File file = new File(dir, chapterId + "-chapter.json");
        write(file, "{\"content\":\"" + content + "\",\"iv\":\"" + IV + "\"}");
        return file;
    }

    private PageLoader newLoader(List<Integer> chapterChanges) {
        PageView pageView = new PageView(context);
        // A 60-pixel width forces each paragraph to wrap into many short lines, and the 400-pixel
        // height then spreads the chapter over several pages.
        pageView.layout(0, 0, 60, 400);
        NovelBean.DataBean book = new Gson().fromJson("{\"articleId\":" + BOOK_ID + "}", NovelBean.DataBean.class);
        PageLoader loader = pageView.getPageLoader(book);
        // Only chapter changes are recorded; the other callbacks are left empty because no test
        // asserts on them.
        loader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                chapterChanges.add(pos);
            }

            @Override
            public void requestChapters(List<TxtChapter> chapters) {
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
            }

            @Override
            public void onPageCountChange(int count) {
            }

            @Override
            public void onPageChange(int pos) {
            }
        });
        return loader;
    }

    @Test
    public void chapterDecryptsIntoPagesHoldingAllItsText() throws Exception {
        List<Integer> changes = new ArrayList<>();
        PageLoader loader = newLoader(changes);
        loader.setBookFile(chapterFile(101));

        // The status is checked right after setBookFile without idling the looper, so the loader
        // is expected to decrypt and paginate within that call.
        assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
        List<PageLoader.TxtPage> pages = loader.getPages();
        assertTrue("several pages", pages.size() > 1);
        StringBuilder title = new StringBuilder();
        StringBuilder body = new StringBuilder();
        for (PageLoader.TxtPage page : pages) {
            for (int i = 0; i < page.lines.size(); i++) {
                (i < page.titleLines ? title : body).append(page.lines.get(i).replace("\n", "|"));
            }
        }
        assertEquals("第一章 开端|", title.toString());
        assertEquals("\u3000\u3000" + String.join("|\u3000\u3000", paragraphs) + "|", body.toString());
    }

    @Test
    public void halfWrittenChapterFileShowsTheErrorPage() throws Exception {
        File file = chapterFile(101);
        // The file is overwritten with JSON cut off inside the content string, so parsing fails
        // and the loader must fall back to the error status with no pages.
        write(file, "{\"content\":\"AAAA");
        PageLoader loader = newLoader(new ArrayList<>());
        loader.setBookFile(file);
        assertEquals(PageLoader.STATUS_ERROR, loader.getPageStatus());
        assertTrue(loader.getPages().isEmpty());
    }

    @Test
    public void recordRestoresChapterAndPageAndFollowsTheReader() throws Exception {
        // The record asks for chapter position 1 (chapter 102 in the index) and page 2, and the
        // loader is built afterwards so that it reads this record.
        BizUtils.saveBookRecord(BOOK_ID, new BookRecord(BOOK_ID, 1, 2));
        List<Integer> changes = new ArrayList<>();
        PageLoader loader = newLoader(changes);
        // The chapter comes from the record as soon as the loader exists, before any chapter file
        // is set.
        assertEquals(1, loader.getChapterPos());

        File file = chapterFile(102);
        loader.setBookFile(file);
        assertEquals(2, loader.getPagePos());
        // Chapter-change callbacks are delivered through the main looper, so it is idled before
        // the list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first chapter announced once", List.of(1), changes);
        loader.setBookFile(file); // the activity downloads the announced chapter again
        // Reloading the same chapter must neither announce it again nor move the restored page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), changes);
        assertEquals(2, loader.getPagePos());

        assertTrue(loader.skipToNextPage());
        // One page forward is saved straight away: page 2 becomes 3 in the stored record.
        assertEquals(3, BizUtils.getBookRecord(BOOK_ID).getPagePosition());
        // No file for chapter 103 is ever set, so after the skip the loader announces position 2
        // and waits in the loading status. The record is reset to page 0 of the new chapter.
        assertTrue(loader.skipNextChapter());
        assertEquals(List.of(1, 2), changes);
        assertEquals(PageLoader.STATUS_LOADING, loader.getPageStatus());
        BookRecord record = BizUtils.getBookRecord(BOOK_ID);
        assertEquals(2, record.getChapterPosition());
        assertEquals(0, record.getPagePosition());
    }
}
