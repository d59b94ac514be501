/*
 * Drives CommentActivity end to end under Robolectric. The helpers open the screen through its own
 * open entry point, find a list row by its text, and type and send a comment. Other helpers read
 * the stored state back as JSON arrays of comments and likes. The single test runs one ordered
 * story in which each step needs the one before it: the posted comment must be listed before it
 * can be replied to or liked. Its commentId is read once and reused to count likes until the final
 * unlike brings the count back to zero.
 */
package com.valrovel.cn.read;

import static com.valrovel.cn.StoreTestSupport.newUserToken;
import static com.valrovel.cn.StoreTestSupport.pointAt;
import static com.valrovel.cn.StoreTestSupport.standIn;
import static com.valrovel.cn.StoreTestSupport.state;
import static com.valrovel.cn.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrovel.cn.R;
import com.valrovel.cn.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A book's comments (CommentActivity.open): the list with replies, commenting, replying, like and unlike. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    private static CommentActivity open() {
        // CommentActivity.open only starts an intent from a caller, so a bare Activity serves as
        // launcher. The intent it started is then replayed into a fully set up CommentActivity.
        // The 1001 passed here is the chapterId the test later expects on the posted comment.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.open(launcher, 1, 1001);
        return Robolectric.buildActivity(CommentActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** The list row showing the comment with this text. */
    private static View row(CommentActivity activity, String content) {
        RecyclerView list = activity.findViewById(R.id.comment_recycle_view);
        // Only rows currently laid out as children are searched, so a comment outside the visible
        // area gives null, which the waits treat as not yet shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (content.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static String firstReply(View row) {
        RecyclerView replies = row.findViewById(R.id.recyclerview);
        // Reads only the first laid-out child of the row's nested reply list; if the row has no
        // reply child yet, getChildAt returns null and this throws, so callers wait for the row
        // first.
        return ((TextView) replies.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
    }

    private static void send(CommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.edit_text_comment)).setText(text);
        activity.findViewById(R.id.image_send_comment).performClick();
    }

    private static JsonObject stored(String content) {
        // Matches on exact content and returns the first match, or null when nothing matches, so
        // two comments with the same text would both resolve to the earlier one.
        for (JsonElement comment : state().getAsJsonArray("comments")) {
            if (content.equals(comment.getAsJsonObject().get("content").getAsString())) {
                return comment.getAsJsonObject();
            }
        }
        return null;
    }

    private static int likesOn(int commentId) {
        int likes = 0;
        for (JsonElement like : state().getAsJsonArray("likes")) {
            // Counts the likes whose commentId matches: two likes on 7 and one on 8 give
            // likesOn(7) == 2, and an empty likes array gives 0.
            likes += like.getAsJsonObject().get("commentId").getAsInt() == commentId ? 1 : 0;
        }
        return likes;
    }

    @Test
    public void listShowsRepliesAndACommentIsPostedRepliedToLikedAndUnliked() throws Exception {
        // The store target and a fresh user token are set before open(), so the screen's first
        // load already runs with them.
        pointAt(standIn());
        UserManager.saveToken(newUserToken());
        CommentActivity activity = open();
        waitFor("seed comment with its reply", () -> row(activity, "开头的氛围太好了，末班渡舟这个设定很喜欢。") != null);
        // The seeded comment already holds a reply, so the nested reply list is checked for its
        // prefixed text before anything is posted.
        assertEquals("回复星海拾贝:同感，等更新！", firstReply(row(activity, "开头的氛围太好了，末班渡舟这个设定很喜欢。")));

        send(activity, "第一章读完了");
        waitFor("posted comment listed", () -> row(activity, "第一章读完了") != null);
        assertEquals(1001, stored("第一章读完了").get("chapterId").getAsInt());

        row(activity, "第一章读完了").findViewById(R.id.tv_reply).performClick();
        send(activity, "我也是");
        // The id is captured once here, and the like and unlike checks below compare against it.
        int commentId = stored("第一章读完了").get("commentId").getAsInt();
        waitFor("reply stored", () -> stored("第一章读完了").getAsJsonArray("replies").size() == 1);
        row(activity, "第一章读完了").findViewById(R.id.tv_zan).performClick();
        waitFor("like stored", () -> likesOn(commentId) == 1);
        // the row bound again (scrolled away and back) still shows the like
        ((RecyclerView) activity.findViewById(R.id.comment_recycle_view)).getAdapter().notifyDataSetChanged();
        // Idling the main looper lets the rebinding run before the selected state of the like icon
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(row(activity, "第一章读完了").findViewById(R.id.iv_zan).isSelected());

        // opened again: the comment shows its reply and the like
        CommentActivity again = open();
        // A second screen loads everything again from the store, so its reply and like show they
        // were persisted, not only held by the first screen.
        waitFor("comment listed again", () -> row(again, "第一章读完了") != null);
        View row = row(again, "第一章读完了");
        // Only the part after the colon is compared, because the reply is shown behind a prefix.
        assertTrue(firstReply(row).endsWith(":我也是"));
        assertTrue(row.findViewById(R.id.iv_zan).isSelected());

        // Tapping like on a row that is already liked removes the like, taking the count for
        // commentId from 1 back to 0.
        row.findViewById(R.id.tv_zan).performClick();
        waitFor("like removed", () -> likesOn(commentId) == 0);
    }
}
