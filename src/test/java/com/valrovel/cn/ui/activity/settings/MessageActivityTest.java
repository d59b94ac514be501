/*
 * Tests the message hub and its unread-replies list with replies queued on the inherited mock
 * server. The hub shows the like and comment counts from one reply and opens UnreadActivity with
 * the comment type. Marking everything read sends one request and then reloads the list, so three
 * requests arrive in a fixed order.
 */
package com.valrovel.cn.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;
import com.valrovel.cn.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends AppServerTest {
    /**
     * One unread comment reply; a copy with isRead set to 1 serves as the list reloaded after
     * marking all read.
     */
    private static final String REPLY = "{\"list\":[{\"messageId\":9,\"messageType\":\"comment\",\"content\":\"同感\","
            + "\"createdAt\":1700000000,\"isRead\":0,\"user\":{\"nickname\":\"书友0001\"}}]}";

    @Test
    public void hubShowsUnreadCountsAndOpensTheReplies() throws Exception {
        UserManager.saveToken("user-token");
        answer("{\"commentNum\":2,\"likesNum\":1,\"total\":3}");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TextView likes = activity.findViewById(R.id.tv_likes_num);
        // Both counts come from the same reply, so once likes reads 1 the comment count is already
        // set.
        until(() -> "1".equals(likes.getText().toString()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_comment_num)).getText().toString());

        activity.findViewById(R.id.cl_comment).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnreadActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells UnreadActivity to list comment replies.
        assertEquals(UnreadActivity.TYPE_COMMENT, next.getStringExtra(UnreadActivity.EXTRA_TYPE));
    }

    @Test
    public void markingAllReadReloadsTheList() throws Exception {
        UserManager.saveToken("user-token");
        answer(REPLY);
        Intent intent = new Intent().putExtra(UnreadActivity.EXTRA_TYPE, UnreadActivity.TYPE_COMMENT);
        UnreadActivity activity = Robolectric.buildActivity(UnreadActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        until(() -> rv.getAdapter().getItemCount() == 1);

        // Queued in request order: the mark-all-read reply, then the reloaded list.
        answer("{\"readCommentId\":9}");
        answer(REPLY.replace("\"isRead\":0", "\"isRead\":1"));
        activity.findViewById(R.id.tv_base_title_right).performClick();
        // Three requests: the first load, the mark-all-read call, then the reload, which again
        // asks for the first page of 100.
        until(() -> server.getRequestCount() == 3);
        assertEquals("/api/v1/message/queryCommentList?pageNum=1&pageSize=100", server.takeRequest().getPath());
        assertEquals("/api/v1/message/updateAllCommentRead", server.takeRequest().getPath());
        assertEquals("/api/v1/message/queryCommentList?pageNum=1&pageSize=100", server.takeRequest().getPath());
    }
}
