/*
 * Drives NovelDetailActivity against BookServer, using its server, book id, chapter text and await
 * helpers. setUp opens the page through NovelDetailActivity.open with a throwaway launcher, and
 * tearDown destroys the page before shutting the server down. The tests check the rendered detail,
 * the index and detail cached through SaveHelper and ReadUtils, the related-books swap and the
 * index screen intent. A replaced dispatcher holds the index download open and refuses the shelf
 * add, and a last test reads the quick-read text.
 */
package com.valrovel.cn.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.valrovel.cn.R;
import com.valrovel.cn.adapter.JxListAdapter;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.SaveHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NovelDetailActivityTest {
    /**
     * A fresh BookServer for each test instance, started in setUp; its refreshCalls is compared
     * after a swap.
     */
    private final BookServer books = new BookServer();
    private ActivityController<NovelDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        books.start(RuntimeEnvironment.getApplication());
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        NovelDetailActivity.open(launcher, BookServer.BOOK);
        // The launcher only captures the intent open() starts, which is then replayed into the
        // page under test.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        controller = Robolectric.buildActivity(NovelDetailActivity.class, intent).setup();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        books.server.shutdown();
    }

    private TextView text(int id) {
        // Returns null while the id is not yet in the view hierarchy, which the await conditions
        // test for.
        return controller.get().findViewById(id);
    }

    @Test
    public void detailShowsTheBookCachesItsIndexAndSwapsRelatedBooks() throws Exception {
        NovelDetailActivity activity = controller.get();
        BookServer.await(() -> text(R.id.intro_tv) != null);

        assertEquals("山海旧事", text(R.id.detail_title).getText().toString());
        assertEquals("林木", text(R.id.detail_auther).getText().toString());
        assertEquals("连载中", text(R.id.detail_status).getText().toString());
        assertEquals("玄幻 / 12.35万字", text(R.id.detail_type_and_size).getText().toString());
        assertEquals("8.6", text(R.id.detail_score).getText().toString());
        assertEquals("一个关于山与海的故事。", text(R.id.intro_tv).getText().toString());
        assertEquals("第三章 归来", text(R.id.tv_index_last_chapter_name).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.tv_copyright).getVisibility());
        assertEquals("本书由某出版社授权", text(R.id.tv_copyright).getText().toString());

        // the chapter index was downloaded and its path kept for the reader and the catalogue
        File index = new File(SaveHelper.getString(activity, BookServer.BOOK + "NOVEL_CONTENT_PATH"));
        assertTrue(index.isFile());
        assertEquals(Arrays.asList(7001, 7002, 7003), ReadUtils.getChapterIds(activity, BookServer.BOOK));
        assertEquals("山海旧事", ReadUtils.getDetail(activity, BookServer.BOOK).getArticleName());

        // related block, then 换一换 swaps its books
        RecyclerView blocks = activity.findViewById(R.id.rv);
        // Waits for both the adapter's single item and its laid-out row, because the swap control
        // is clicked on that row.
        BookServer.await(() -> blocks.getAdapter().getItemCount() == 1 && blocks.getChildCount() == 1);
        JxListAdapter adapter = (JxListAdapter) blocks.getAdapter();
        assertEquals("旧书一", adapter.getItem(0).getArticleList().get(0).getArticleName());
        blocks.getChildAt(0).findViewById(R.id.ll_change).performClick();
        BookServer.await(() -> "新书一".equals(adapter.getItem(0).getArticleList().get(0).getArticleName()));
        // After the swap the first article name has changed, and the server must have seen exactly
        // one refresh request.
        assertEquals(1, books.refreshCalls);

        // the catalogue entry opens the index screen for this book
        activity.findViewById(R.id.container_index).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelIndexActivity.class.getName(), next.getComponent().getClassName());
        // The index screen gets this book's id under the "book_id" extra.
        assertEquals(BookServer.BOOK, next.getIntExtra("book_id", 0));
    }

    @Test
    public void listenWaitsForTheIndexAPageLeftBeforeItIsFineAndARefusedShelfAddLeavesTheBookOut() throws Exception {
        BookServer.await(() -> text(R.id.intro_tv) != null);
        // The latch holds every index.json response until countDown, so the second page below
        // keeps its detail shown while its index is still pending.
        CountDownLatch index = new CountDownLatch(1);
        books.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().endsWith("/index.json")) {
                    index.await();
                }
                // Only shelf/add is answered with code 1; everything else, including the held
                // index once released, goes to books.dispatch.
                return request.getPath().startsWith("/api/v1/shelf/add")
                        ? new MockResponse().setBody("{\"code\":1,\"message\":\"加入失败\"}") : books.dispatch(request);
            }
        });
        text(R.id.btn_add_shelf).performClick();
        BookServer.awaitAnswers();
        // The refused add must leave the button unselected and the saved detail's inShelf at 0.
        assertFalse(text(R.id.btn_add_shelf).isSelected());
        assertEquals(0, ReadUtils.getDetail(controller.get(), BookServer.BOOK).getInShelf());

        // a second page: its buttons show with the detail, while the index is still on the way
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        NovelDetailActivity.open(launcher, BookServer.BOOK);
        ActivityController<NovelDetailActivity> early = Robolectric.buildActivity(NovelDetailActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        BookServer.await(() -> early.get().findViewById(R.id.btn_listen) != null);
        early.get().findViewById(R.id.btn_listen).performClick();
        early.get().findViewById(R.id.btn_listen).performClick();
        // Two taps while the index is pending must start no activity at all.
        assertNull(shadowOf(early.get()).getNextStartedActivity());
        // left before the index arrives
        early.pause().stop().destroy();
        index.countDown();
        BookServer.awaitAnswers();
    }

    @Test
    public void quickReadShowsTheFirstChapterDecrypted() throws Exception {
        // Waits until the preview shows exactly BookServer.CHAPTER_1.
        BookServer.await(() -> text(R.id.quick_read_tv) != null
                && BookServer.CHAPTER_1.equals(text(R.id.quick_read_tv).getText().toString()));

        // The quick-read button hides the preview and shows the full view with the same chapter
        // text.
        controller.get().findViewById(R.id.btn_quick_read).performClick();
        assertEquals(View.VISIBLE, text(R.id.quick_read_tv_full).getVisibility());
        assertEquals(BookServer.CHAPTER_1, text(R.id.quick_read_tv_full).getText().toString());
        assertEquals(View.GONE, text(R.id.quick_read_tv).getVisibility());
    }
}
