/*
 * Opens the reading-history screen on the server from AppServerTest and waits until it lists two
 * books. The title's right control is pressed, the second row is clicked, and the same control is
 * pressed again to remove that book. The server is given a removal answer and then a one-book
 * list, and the test checks the list request and the removal body.
 */
package com.valrovel.cn.read;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookHistoryActivityTest extends AppServerTest {
    private static final String TWO = "{\"pageNum\":1,\"pageSize\":20,\"totalSize\":2,\"list\":["
            + "{\"articleId\":3,\"articleName\":\"丙\",\"readChapterNum\":2},{\"articleId\":5,\"articleName\":\"戊\"}]}";

    @Test
    public void readBooksAreListedAndOneIsRemoved() throws Exception {
        answer(TWO);
        BookHistoryActivity activity = Robolectric.buildActivity(BookHistoryActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The list is loaded asynchronously, so the test waits until the adapter holds both books.
        until(() -> rv.getAdapter().getItemCount() == 2);
        // A measure and layout pass makes the RecyclerView create its row views; without it
        // getChildAt(1) would have no row to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);

        activity.findViewById(R.id.tv_base_title_right).performClick();
        rv.getChildAt(1).performClick();
        // Answers are queued in the order the screen asks: first the removal, then the reloaded
        // list without book 5.
        answer("{\"removed\":1}");
        answer(TWO.replace(",{\"articleId\":5,\"articleName\":\"戊\"}", "").replace("\"totalSize\":2", "\"totalSize\":1"));
        activity.findViewById(R.id.tv_base_title_right).performClick();
        until(() -> rv.getAdapter().getItemCount() == 1);

        assertEquals("/api/v1/readingRecord/?pageNum=1&pageSize=20", server.takeRequest().getPath());
        // The removal lists the chosen book's id as a string.
        assertEquals("{\"articleIdList\":[\"5\"]}", server.takeRequest().getBody().readUtf8());
    }
}
