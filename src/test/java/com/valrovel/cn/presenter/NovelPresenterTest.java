/*
 * Tests NovelPresenter requests through its HttpCallback-based engine, against a MockWebServer
 * that is the only listed host. Host stands in for a screen: it records in-flight calls,
 * handed-over runnables, and the last success or error with its request type. await polls until
 * one of those results arrives. The tests check a parsed bean with its call and runnable
 * bookkeeping, that a 401 with a non-zero code still reaches netSuccess but marked unsuccessful,
 * and the query the comment list sends.
 */
package com.valrovel.cn.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.valrovel.cn.read.model.BookAudioBean;
import com.valrovel.cn.util.UserManager;
import com.valrovel.myokhttp.HttpResponse;
import com.valrovel.myokhttp.callback.HttpCallback;
import com.welveria.network.NetworkClient;
import com.welveria.network.config.builder.NetworkConfigBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NovelPresenterTest {
    private MockWebServer server;

    /** A screen as the engine sees it. */
    static class Host implements HttpCallback {
        /**
         * The engine adds each call when it starts and removes it after delivery, so an empty list
         * afterwards means nothing is left running.
         */
        final List<Call> calls = new ArrayList<>();
        /**
         * Runnables are only ever appended, so a test can check afterwards that a given one was
         * handed over.
         */
        final List<Runnable> runnables = new ArrayList<>();
        HttpResponse response;
        Throwable error;
        int requestType;

        @Override
        public void addCall(Call call) {
            calls.add(call);
        }

        @Override
        public void removeCall(Call call) {
            calls.remove(call);
        }

        @Override
        public void addRunnable(Runnable runnable) {
            runnables.add(runnable);
        }

        @Override
        public boolean leaveCallbackAlone() {
            // Always false here, so results are delivered to this host.
            return false;
        }

        @Override
        public void netSuccess(int requestType, HttpResponse response) {
            this.requestType = requestType;
            this.response = response;
        }

        @Override
        public void netError(int requestType, Throwable throwable) {
            this.requestType = requestType;
            this.error = throwable;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        server = new MockWebServer();
        server.start();
        String host = server.url("/").toString().replaceAll("/$", "");
        ApiUrls.setHost(host);
        SpUtils.putString(AppConstants.hostListKey, host);
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl("https://stat.bookstat.example")
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).build());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Unlike the task tests' await, this returns quietly after about five seconds; the test's own
     * assertNotNull then reports the timeout.
     */
    private static void await(Host host) throws InterruptedException {
        for (int i = 0; i < 500 && host.response == null && host.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void requestReachesNetSuccessWithParsedBean() throws Exception {
        // The token is saved before the request so it comes back as the x-token header on the
        // recorded request.
        UserManager.saveToken("user-token");
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"message\":\"\",\"data\":{\"list\":[{\"chapterId\":12,\"audioUrl\":\"http://127.0.0.1/a.mp3\"}]}}"));
        Host host = new Host();
        // 87005 is the request type echoed back in netSuccess. "12" is the chapter id sent as the
        // query value.
        new NovelPresenter(host).queryChapterAudioList(BookAudioBean.class, 87005, "12");
        await(host);

        assertNotNull(host.response);
        assertEquals(87005, host.requestType);
        assertTrue(host.response.success);
        assertEquals("0", host.response.code);
        BookAudioBean bean = (BookAudioBean) host.response.data;
        assertEquals("http://127.0.0.1/a.mp3", bean.getData().getList().get(0).getAudioUrl());
        // The response's runnable must be the one the engine passed to addRunnable.
        assertTrue(host.runnables.contains(host.response.runnable));
        assertTrue("the call was removed after delivery", host.calls.isEmpty());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/v1/article/queryChapterAudioList?chapterId=12", request.getPath());
        // the presenter engine shares the task client: the interceptors' headers are there
        assertEquals("user-token", request.getHeader("x-token"));
    }

    @Test
    public void nonZeroCodeIsNotSuccess() throws Exception {
        // HTTP 401 with code 401 in the body still arrives at netSuccess: code and message are
        // copied from the body, and success is false.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"code\":401,\"message\":\"Unauthorized\"}"));
        Host host = new Host();
        // The article id 3 is sent in the JSON body as the string "3".
        new NovelPresenter(host).addBookShelf(null, 87010, 3);
        await(host);

        assertNotNull(host.response);
        assertEquals("401", host.response.code);
        assertEquals("Unauthorized", host.response.message);
        assertTrue(!host.response.success);
        assertEquals("{\"articleId\":\"3\"}", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void commentListAsksForTheChapterGiven() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":{}}"));
        // Arguments 7, 7001, 1 and 10 become articleId, chapterId, pageNum and pageSize in that
        // order. No await is needed because takeRequest blocks until the request arrives.
        new NovelPresenter(new Host()).getCommentList(null, 87002, 7, 7001, 1, 10);
        assertEquals("/api/v1/comment/?articleId=7&chapterId=7001&pageNum=1&pageSize=10", server.takeRequest().getPath());
    }
}
