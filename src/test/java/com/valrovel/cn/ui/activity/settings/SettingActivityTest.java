/*
 * Tests the settings screens against the inherited mock server. Clearing the cache deletes its
 * files and shows a size of 0. Logout asks in a dialog first, then clears the token, posts
 * LoginStateChangeEvent and closes. Deleting the account needs a confirm dialog and a successful
 * unregister reply. It then clears the token, closes the settings and cancellation screens and
 * opens the login screen. A refused deletion keeps the token and shows the server message.
 */
package com.valrovel.cn.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.LoginStateChangeEvent;
import com.valrovel.cn.ui.activity.login.LoginActivity;
import com.valrovel.cn.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppServerTest {

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A 4096-byte file in the cache directory, so there is something to clear.
        File cached = new File(activity.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        activity.findViewById(R.id.cl_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void logoutAsksFirstThenLogsOut() throws Exception {
        UserManager.saveToken("user-token");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_logout).performClick();
        // The latest dialog is the logout question; its right button confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the logout question is shown", dialog.isShowing());
        dialog.findViewById(R.id.tv_common_dialog_right).performClick();

        assertEquals("", UserManager.getToken());
        assertTrue(posted(LoginStateChangeEvent.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheAccountLogsOutAndClosesEveryScreen() throws Exception {
        UserManager.saveToken("user-token");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen stays open underneath so the test can check that a deletion closes
        // it as well.
        CancellationActivity activity = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        activity.findViewById(R.id.btn_continue).performClick();
        // Queued after the continue button, since the request is only sent from the dialog's OK.
        answer("{\"userId\":7}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_ok).performClick();
        // The cleared token is the sign that the unregister reply was handled.
        until(() -> UserManager.getToken().isEmpty());

        assertEquals("/api/v1/account/unregister", server.takeRequest().getPath());
        assertTrue(settings.isFinishing() && activity.isFinishing());
        // After closing, the cancellation screen opens the login screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedDeletionKeepsTheAccount() throws Exception {
        UserManager.saveToken("user-token");
        CancellationActivity activity = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        activity.findViewById(R.id.btn_continue).performClick();
        // A code of 401 with a message; the message must come back as the toast while the token
        // stays.
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"message\":\"Unauthorized\"}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_ok).performClick();
        until(() -> server.getRequestCount() == 1);
        until(() -> "Unauthorized".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("user-token", UserManager.getToken());
        assertFalse(activity.isFinishing());
    }
}
