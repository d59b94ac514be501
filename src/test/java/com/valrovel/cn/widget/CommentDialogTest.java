/*
 * Posts a chapter comment through CommentDialog against a MockWebServer and checks how the dialog
 * reacts to success and failure. setUp wires the stack the app uses, all aimed at the server:
 * AppContext, the API host, the stored host list, and NetworkClient with both interceptors. It
 * then shows the dialog for chapter 3001 with text already typed. Each test queues one answer
 * before submitAndWait presses submit.
 */
package com.valrovel.cn.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.welveria.network.NetworkClient;
import com.welveria.network.config.builder.NetworkConfigBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Commenting on a chapter from the reader (CommentDialog → CommentTask). */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {
    private MockWebServer server;
    private CommentDialog dialog;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        server = new MockWebServer();
        server.start();
        // The server URL is used without its trailing slash.
        String host = server.url("/").toString().replaceAll("/$", "");
        ApiUrls.setHost(host);
        SpUtils.putString(AppConstants.hostListKey, host);
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl(host)
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built from this activity's context, so the theme must be set before the
        // constructor runs.
        activity.setTheme(R.style.AppTheme);
        dialog = new CommentDialog(activity, 3001);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.input_comment)).setText("好看");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * takeRequest blocks for up to five seconds and returns null if nothing arrives. The loop then
     * idles the main looper 100 times, 10 ms apart, so the answer's callback runs before the
     * assertions read the dialog.
     */
    private RecordedRequest submitAndWait() throws Exception {
        dialog.findViewById(R.id.btn_submit).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void acceptedCommentIsPostedForTheChapterAndClosesTheDialog() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":{\"commentId\":9}}"));
        RecordedRequest request = submitAndWait();
        assertEquals("/api/v1/comment/replyChapter", request.getPath());
        // The body must carry the chapter id given to the constructor and the typed text, in
        // exactly this form and order.
        assertEquals("{\"chapterId\":3001,\"content\":\"好看\"}", request.getBody().readUtf8());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedPostLeavesTheDialogOpenWithTheText() throws Exception {
        // A 500 counts as a failure, so the dialog must stay open and keep the typed text.
        server.enqueue(new MockResponse().setResponseCode(500));
        submitAndWait();
        assertTrue(dialog.isShowing());
        assertEquals("好看", ((EditText) dialog.findViewById(R.id.input_comment)).getText().toString());
    }
}
