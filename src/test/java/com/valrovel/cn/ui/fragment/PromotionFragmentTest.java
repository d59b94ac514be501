/*
 * Checks that the promotion tab requests the promotion config once and shows the configured title
 * when the answer has enable set to 1. The answer is queued before the fragment is attached, so it
 * is waiting when the fragment's request arrives.
 */
package com.valrovel.cn.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionFragmentTest extends AppServerTest {

    @Test
    public void configuredPromotionIsShown() throws Exception {
        answer("{\"enable\":1,\"title\":\"邀请好友\",\"cover\":\"\",\"linkType\":0,\"linkUrl\":\"\"}");
        PromotionFragment fragment = new PromotionFragment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView title = fragment.requireView().findViewById(R.id.tv_title);
        // The answer is applied asynchronously, so the title is polled rather than read right
        // away.
        until(() -> "邀请好友".equals(title.getText().toString()));
        assertEquals("/api/v1/promotion/config", server.takeRequest().getPath());
    }
}
