/*
 * Drives the shelf tab in a bare host activity against the server inherited from AppServerTest,
 * whose dispatcher answers each API path with a fixed envelope. The test and the dispatcher share
 * two fields. shelf is the JSON list served for the shelf path, which the test swaps mid-run to
 * simulate a removal. paths logs every requested path, and the last check reads it. serve must run
 * before the fragment is added, or the fragment's first requests would reach a server with no
 * dispatcher.
 */
package com.valrovel.cn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.LoginSuccessEvent;
import com.valrovel.cn.read.model.BookShelfEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest extends AppServerTest {
    /**
     * The dispatcher appends from the server's threads while the test thread reads it in the final
     * wait, and the tab's requests overlap, so the list must tolerate concurrent writes and reads.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that the one-book list assigned on the test thread is seen by the dispatcher
     * thread on the next shelf request. It starts with two books, so the header first expects 2.
     */
    private volatile String shelf = "[{\"articleId\":1,\"articleName\":\"甲\",\"lastChapterId\":1005},"
            + "{\"articleId\":2,\"articleName\":\"乙\",\"lastChapterId\":2005}]";

    /** The stand-in's paths the shelf tab calls, answered by path (the tab sends them in parallel). */
    private void serve() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                String data = "{}";
                // Matches the plain shelf path with an optional trailing slash and query string,
                // e.g. "/api/v1/shelf?pageNum=1", but not "/api/v1/shelf/merge", which falls
                // through to the default "{}" data.
                if (path.matches("/api/v1/shelf/?(\\?.*)?")) {
                    data = "{\"pageNum\":1,\"pageSize\":100,\"list\":" + shelf + "}";
                } else if (path.startsWith("/api/v1/readingLog/dailyReadTime")) {
                    // The header is expected to read "2" for this value.
                    data = "{\"dailyReadTime\":150}";
                } else if (path.startsWith("/api/v1/block/shelf")) {
                    data = "{\"blockList\":[]}";
                } else if (path.startsWith("/api/v1/files")) {
                    // Only the chapter file answer comes without the code/message envelope that
                    // every other path gets.
                    return new MockResponse().setBody("{\"chapters\":{}}");
                } else if (path.startsWith("/api/v1/article/queryById")) {
                    // chapterUrl points back at this same server, so the follow-up file request
                    // lands on the files branch above.
                    data = "{\"articleId\":1,\"lastChapterId\":1005,\"chapterUrl\":\"" + server.url("/api/v1/files/1.json") + "\"}";
                }
                // Unknown paths, merge included, still get code 0 with empty data, so the fragment
                // treats them as successes.
                return new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @Test
    public void shelfListsBooksSwitchesToGridAndFollowsChanges() throws Exception {
        serve();
        BookShelfFragment fragment = new BookShelfFragment();
        // setup takes the activity through create, start and resume, so commitNow can attach the
        // fragment and its view at once.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView total = fragment.requireView().findViewById(R.id.tv_book_total);
        TextView readTime = fragment.requireView().findViewById(R.id.tv_read_time);
        // Book count and read time come from separate parallel requests, so the wait holds until
        // both have been applied.
        until(() -> "-您的书架中共2本书-".equals(total.getText().toString()) && "2".equals(readTime.getText().toString()));

        RecyclerView books = fragment.requireView().findViewById(R.id.recycle_view);
        // Clicking iv_control switches the list to a grid. The adapter keeps the same two books.
        fragment.requireView().findViewById(R.id.iv_control).performClick();
        assertTrue(books.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, books.getAdapter().getItemCount());

        // a book removed elsewhere: the shelf reloads on BookShelfEvent
        shelf = "[{\"articleId\":2,\"articleName\":\"乙\",\"lastChapterId\":2005}]";
        // The dispatcher now serves one book, so the reload triggered by this event changes the
        // header to 1.
        EventBus.getDefault().post(new BookShelfEvent());
        until(() -> "-您的书架中共1本书-".equals(total.getText().toString()));

        // after login the visitor's shelf is merged on the server, then reloaded
        EventBus.getDefault().post(new LoginSuccessEvent());
        // Only the arrival of the merge path is checked. Its answer is the default empty data.
        until(() -> paths.contains("/api/v1/shelf/merge"));
        // Destroying the host tears down the fragment with it.
        host.destroy();
    }
}
