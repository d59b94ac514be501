/*
 * Lists the user's comments from a queued one-item page and deletes that comment with its row's
 * delete button. Saving a token first gives the screen's requests a user token. The test checks
 * that the list empties and that the delete request names the comment.
 */
package com.valrovel.cn.ui.activity.settings;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;
import com.valrovel.cn.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentHistoryActivityTest extends AppServerTest {

    @Test
    public void myCommentIsListedAndDeleted() throws Exception {
        UserManager.saveToken("user-token");
        answer("{\"pageNum\":1,\"pageSize\":20,\"totalSize\":1,\"list\":[{\"commentId\":41,\"content\":\"好看\","
                + "\"chapterName\":\"第一章\",\"articleName\":\"书\",\"user\":{\"nickname\":\"我\"}}]}");
        CommentHistoryActivity activity = Robolectric.buildActivity(CommentHistoryActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        until(() -> rv.getAdapter().getItemCount() == 1);
        // Measure and layout create the row views, without which getChildAt has no row to reach.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);

        // Queued before the click so the delete request finds its reply.
        answer("{\"commentId\":41}");
        rv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        until(() -> rv.getAdapter().getItemCount() == 0);
        // Skips the list request so the next one taken is the delete.
        server.takeRequest();
        // The id listed as the number 41 is sent back as the string "41".
        assertEquals("{\"commentId\":\"41\"}", server.takeRequest().getBody().readUtf8());
    }
}
