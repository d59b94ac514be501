/*
 * Tests host fallback by HostInterceptor, together with RequestInterceptor, on the NetworkClient.
 * setUp makes the current API host point at a port that was free a moment earlier, so connections
 * to it fail. It lists that host before a MockWebServer backup in the host-list setting and points
 * the statistics base-URL setting at a second server. The first test expects a content request to
 * move to the backup, keep the backup's port and save it as the current host. The second expects a
 * failing statistics call to be reported once, without trying the content hosts.
 */
package com.valrovel.cn.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.bean.RefreshBlockBean;
import com.valrovel.cn.network.task.BlockRefreshTask;
import com.welveria.network.NetworkClient;
import com.welveria.network.callback.LoadingCallback;
import com.welveria.network.config.builder.NetworkConfigBuilder;
import com.welveria.network.task.PostJsonTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HostInterceptorTest {
    private MockWebServer backup;
    private MockWebServer stats;
    private String downHost;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backup = new MockWebServer();
        backup.start();
        stats = new MockWebServer();
        stats.start();
        int freePort;
        // Binding port 0 lets the system choose an unused port, which is released again when the
        // socket closes. With nothing listening there, requests to this host are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        downHost = "http://localhost:" + freePort;
        ApiUrls.setHost(downHost);
        String backupHost = "http://127.0.0.1:" + backup.getPort();
        // The list is comma-separated, with the unreachable host first and the backup second.
        SpUtils.putString(AppConstants.hostListKey, downHost + "," + backupHost);
        // the statistics base URL comes from the setting, not from the literal MyApplication passes
        SpUtils.putString(AppConstants.statBaseUrlKey, stats.url("/").toString().replaceAll("/$", ""));
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl("https://stat.bookstat.example")
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).build());
    }

    @After
    public void tearDown() throws Exception {
        backup.shutdown();
        stats.shutdown();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, about five
     * seconds in all. Callbacks posted from network threads only run while the looper is idled. It
     * fails if none arrives.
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
    public void failingHostFallsBackToBackupAndKeepsItsPort() throws Exception {
        backup.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"articleId\":3}]}"));
        AtomicReference<RefreshBlockBean> result = new AtomicReference<>();
        new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
            @Override
            public void onSuccess(RefreshBlockBean data) {
                result.set(data);
            }
        }).exe(9);

        assertEquals(3, await(result).getData().get(0).getArticleId());
        // Only scheme, host and port change on fallback; the path and the blockId query reach the
        // backup unchanged.
        assertEquals("/api/v1/block/articleList?blockId=9", backup.takeRequest().getPath());
        String saved = "http://127.0.0.1:" + backup.getPort();
        // The backup's host and port are stored as the current host, and ApiUrls builds later URLs
        // from it.
        assertEquals(saved, SpUtils.getString(AppConstants.hostKey, ""));
        assertEquals(saved + "/api/v1/block/articleList", ApiUrls.getBlockArticleListUrl());
    }

    @Test
    public void statisticsCallIsNotRetriedOnContentHosts() throws Exception {
        // A single 503 is enqueued, so a second attempt at the statistics server would get no
        // prepared answer.
        stats.enqueue(new MockResponse().setResponseCode(503));
        AtomicReference<Integer> code = new AtomicReference<>();
        new PostJsonTask(new LoadingCallback<String>() {
            @Override
            public void onSuccess(String data) {
                code.set(0);
            }

            @Override
            public void onError(int errorCode, String message) {
                code.set(errorCode);
            }
        }) {
            @Override
            public String getApi() {
                // The query value is passed through as it stands.
                return "/api/v1/stats/events?appKey=MTAwMDAx";
            }
        }.exe();

        assertEquals(503, (int) await(code));
        // Exactly one request reaches the statistics server, none reaches the backup within 200
        // ms, and no current host is stored.
        assertEquals(1, stats.getRequestCount());
        assertEquals(null, backup.takeRequest(200, TimeUnit.MILLISECONDS));
        assertEquals("", SpUtils.getString(AppConstants.hostKey, ""));
    }
}
