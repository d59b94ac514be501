/*
 * Checks the profile tab for a logged-in user and for a visitor, each hosted in a fresh
 * FragmentActivity. With a token saved, the fragment fetches the user centre and fills the card
 * from the answer queued through answer. Without a token, it shows the login prompt, sends no
 * request, and routes the message entry to login. Started activities are read back through
 * Robolectric's shadow rather than launched.
 */
package com.valrovel.cn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;
import com.valrovel.cn.ui.activity.login.LoginActivity;
import com.valrovel.cn.ui.activity.settings.SettingActivity;
import com.valrovel.cn.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppServerTest {

    /**
     * commitNow attaches the fragment synchronously, so callers can use requireView as soon as
     * this returns.
     */
    private FragmentActivity host(MineFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void userCardAndEntries() throws Exception {
        // The token is saved before the fragment exists, so its first load takes the logged-in
        // path.
        UserManager.saveToken("user-token");
        answer("{\"nickname\":\"书友0001\",\"shelfCount\":3,\"commentCount\":1,\"dailyReadTime\":600}");
        MineFragment fragment = new MineFragment();
        FragmentActivity activity = host(fragment);
        TextView nickname = fragment.requireView().findViewById(R.id.tv_nickname);
        until(() -> "书友0001".equals(nickname.getText().toString()));
        // takeRequest returns the first recorded request, so the user centre call must be the
        // first one the tab sends.
        assertEquals("/api/v1/user/center", server.takeRequest().getPath());

        fragment.requireView().findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitorIsSentToLogin() throws Exception {
        MineFragment fragment = new MineFragment();
        FragmentActivity activity = host(fragment);
        assertEquals("点击登录", ((TextView) fragment.requireView().findViewById(R.id.tv_nickname)).getText().toString());
        fragment.requireView().findViewById(R.id.tv_message).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A request count of zero proves that neither showing the tab nor the tap reached the
        // server.
        assertEquals(0, server.getRequestCount());
    }
}
