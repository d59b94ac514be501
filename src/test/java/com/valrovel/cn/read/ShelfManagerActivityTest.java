/*
 * Uses AppServerTest's server helpers. The test saves a two-book shelf through ReadUtils, opens
 * ShelfManagerActivity with LAYOUT_TYPE true and BOOK_ID -1, selects all and removes them. It then
 * checks the body the server received and that a BookShelfEvent was posted.
 */
package com.valrovel.cn.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;
import com.valrovel.cn.read.model.BookShelfBean;
import com.valrovel.cn.read.model.BookShelfEvent;
import com.valrovel.cn.read.util.ReadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShelfManagerActivityTest extends AppServerTest {

    @Test
    public void removingSelectedBooksUpdatesTheShelf() throws Exception {
        ReadUtils.saveBookShelf(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"code\":0,\"data\":{\"list\":[{\"articleId\":1,\"articleName\":\"甲\"},{\"articleId\":2,\"articleName\":\"乙\"}]}}",
                BookShelfBean.class));
        Intent intent = new Intent().putExtra(ShelfManagerActivity.LAYOUT_TYPE, true).putExtra(ShelfManagerActivity.BOOK_ID, -1);
        ShelfManagerActivity activity = Robolectric.buildActivity(ShelfManagerActivity.class, intent).setup().get();
        TextView delete = activity.findViewById(R.id.tv_del);
        assertTrue("nothing selected: nothing to remove", !delete.isEnabled());

        activity.findViewById(R.id.ll_del_all).performClick();
        // Select-all counts both saved books into the button label.
        assertEquals("移出书架(2)", delete.getText().toString());
        // Queued before the click so the removal request gets this reply; the activity finishes
        // only after it.
        answer("{\"removed\":2,\"shelfCount\":0}");
        delete.performClick();
        until(activity::isFinishing);

        // The ids go out as strings in articleIdList, in shelf order.
        assertEquals("{\"articleIdList\":[\"1\",\"2\"]}", server.takeRequest().getBody().readUtf8());
        assertTrue("the shelf is told to reload", posted(BookShelfEvent.class));
    }
}
