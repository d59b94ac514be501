/*
 * Base for tests that need the app's network stack aimed at an in-process MockWebServer. Before
 * each test a fresh server starts, and ApiUrls, the stored host list and NetworkClient are pointed
 * at it; the test instance also subscribes to EventBus. Subclasses queue replies with answer, pump
 * the main looper with until, and check the recorded events with posted.
 */
package com.valrovel.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.welveria.network.NetworkClient;
import com.welveria.network.config.builder.NetworkConfigBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The app wired as MyApplication wires it, its host pointed at a MockWebServer; records the EventBus
 * events posted during a test.
 */
public abstract class AppServerTest {
    protected MockWebServer server;
    /**
     * Filled by onEvent on whichever thread posts the event; JUnit makes a new instance, and so a
     * new list, for each test.
     */
    protected final List<Object> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        server = new MockWebServer();
        server.start();
        String host = server.url("/").toString().replaceAll("/$", "");
        ApiUrls.setHost(host);
        SpUtils.putString(AppConstants.hostListKey, host);
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl(host)
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).build());
        // Registered last, once the network is set up; the Object parameter makes EventBus deliver
        // events of every type to onEvent.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() throws Exception {
        // The default EventBus is shared across tests, so without unregistering, this instance
        // would keep collecting events during later tests.
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    protected void answer(String data) {
        // Wraps the reply in a success envelope: answer("[]") serves
        // {"code":0,"message":"","data":[]}, so data must already be JSON text; MockWebServer
        // serves queued replies in order.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":" + data + "}"));
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void until(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds, before failing with "timed out".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    protected boolean posted(Class<?> type) {
        for (Object e : events) {
            // isInstance also counts events of subclasses of type.
            if (type.isInstance(e)) {
                return true;
            }
        }
        return false;
    }
}
