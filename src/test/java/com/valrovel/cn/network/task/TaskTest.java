/*
 * Tests request tasks on a NetworkClient set up with both interceptors against one MockWebServer,
 * which is also the only entry in the host list. Each test enqueues one canned reply and runs a
 * task whose LoadingCallback writes into an AtomicReference. It then waits with await and checks
 * the parsed result and the recorded request. The tests cover a GET with a query and platform
 * header, a JSON POST whose non-zero code still reaches onSuccess, an HTTP 500 reaching onError,
 * and a loading page on a view without a parent.
 */
package com.valrovel.cn.network.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.bean.ArticleRatingResp;
import com.valrovel.cn.bean.RefreshBlockBean;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.welveria.network.NetworkClient;
import com.welveria.network.callback.LoadingCallback;
import com.welveria.network.config.builder.NetworkConfigBuilder;
import com.welveria.network.loading.LoadingPageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        server = new MockWebServer();
        server.start();
        String host = server.url("/").toString().replaceAll("/$", "");
        ApiUrls.setHost(host);
        // the backup list holds only this host: a failure is not retried elsewhere
        SpUtils.putString(AppConstants.hostListKey, host);
        // as MyApplication sets the network up
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl("https://stat.bookstat.example")
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).debug(true).build());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times, about five seconds, idling the main looper so that callbacks posted
     * from network threads run. It fails if the reference is still null.
     */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("callback was called", ref.get());
        return ref.get();
    }

    @Test
    public void getTaskSendsQueryAndParsesBean() throws Exception {
        // The data array is parsed into the bean's list, so the first entry's articleId must come
        // back as 11.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":[{\"articleId\":11,\"articleName\":\"Book\"}]}"));
        AtomicReference<RefreshBlockBean> result = new AtomicReference<>();
        new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
            @Override
            public void onSuccess(RefreshBlockBean data) {
                result.set(data);
            }
        }).exe(7);

        RefreshBlockBean bean = await(result);
        assertEquals(11, bean.getData().get(0).getArticleId());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/v1/block/articleList?blockId=7", request.getPath());
        // The task sets no headers of its own in this test, so this header is expected on every
        // request sent through the configured client.
        assertEquals("android", request.getHeader("platform"));
    }

    @Test
    public void postJsonTaskSendsBodyAndHandsOverNonZeroCode() throws Exception {
        // The reply carries code 3, not 0. The test expects onSuccess with that code and message,
        // so a non-zero code is not turned into an error at this layer.
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"message\":\"rated already\"}"));
        AtomicReference<ArticleRatingResp> result = new AtomicReference<>();
        new ArticleRatingTask(new LoadingCallback<ArticleRatingResp>() {
            @Override
            public void onSuccess(ArticleRatingResp data) {
                result.set(data);
            }
        }).put("articleId", 5).put("score", 4).exe();

        ArticleRatingResp resp = await(result);
        assertEquals(3, resp.getCode());
        assertEquals("rated already", resp.getMessage());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"articleId\":5,\"score\":4}", request.getBody().readUtf8());
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        // the only host answers 500 (no backup host answers either)
        server.enqueue(new MockResponse().setResponseCode(500));
        AtomicReference<Integer> code = new AtomicReference<>();
        new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
            @Override
            public void onSuccess(RefreshBlockBean data) {
                code.set(0);
            }

            @Override
            public void onError(int errorCode, String message) {
                code.set(errorCode);
            }
        }).exe(1);

        // The HTTP status itself is handed to onError as the error code.
        assertEquals(500, (int) await(code));
    }

    @Test
    public void loadingPageOnAViewWithoutParentTakesAnError() {
        // No assertion: the test passes as long as onError on a view with no parent does not
        // throw.
        new LoadingPageView(new View(RuntimeEnvironment.getApplication())).onError();
    }
}
