package com.valrovel.cn.read.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.read.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DownLoadUtilsTest {
    private final BookServer books = new BookServer();

    @Before
    public void setUp() throws Exception {
        books.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        books.server.shutdown();
    }

    private File downloadIndex() throws Exception {
        AtomicReference<File> index = new AtomicReference<>();
        new DownLoadUtils((file, url) -> index.set(file)).downloadCaptureIndex(books.url("/files/novel/7/index.json"), BookServer.BOOK);
        BookServer.await(() -> index.get() != null);
        return index.get();
    }

    @Test
    public void indexIsFetchedWhenOnlineAndTheCachedCopyServesOffline() throws Exception {
        File index = downloadIndex();
        assertEquals("index.json", index.getName());
        assertEquals(1, books.server.getRequestCount());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(index, downloadIndex());
        assertEquals("offline: no request", 1, books.server.getRequestCount());
    }

    @Test
    public void aDownloadedChapterCountsAsCached() throws Exception {
        assertFalse(BizUtils.chapterCacheExist(BookServer.BOOK, 7002));
        AtomicReference<File> chapter = new AtomicReference<>();
        new DownLoadUtils(new DownLoadUtils.DownloadCaptureListener() {
            @Override
            public void onStart(int chapterId) {
            }

            @Override
            public void onFinish(File file, String url) {
                chapter.set(file);
            }
        }).downloadChapter(books.url("/files/novel/7/chapters/"), BookServer.BOOK, 7002);
        BookServer.await(() -> chapter.get() != null);
        assertTrue(BizUtils.chapterCacheExist(BookServer.BOOK, 7002));
        assertFalse(BizUtils.chapterCacheExist(BookServer.BOOK, 7003));
    }
}
