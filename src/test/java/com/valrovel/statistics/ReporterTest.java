/*
 * Follows Reporter from init through three event posts against a MockWebServer with four answers
 * queued, consumed in order. First comes the init answer with an install id, then a 500 for the
 * first events post, then two code-0 answers. The test checks which endpoint each post hits and
 * which event ids it carries. It shows that events reported before init answers wait, that a
 * failed post keeps them, and that a code-0 answer clears them. take and settle let each answer
 * reach Reporter's callbacks on the main looper before the next step.
 */
package com.valrovel.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrovel.baseutils.AppContext;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.valrovel.statistics.entity.ReportData;
import com.welveria.network.NetworkClient;
import com.welveria.network.config.builder.NetworkConfigBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    /** Lets the answer of every sent call reach its callback on the main thread. */
    private static void settle() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, for about five seconds. Each round idles the main
        // looper and stops once OkHttp has no running calls. It then idles once more so the
        // callback posted by the last finished call also runs.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (NetworkClient.getClient().dispatcher().runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(10);
        }
    }

    private static RecordedRequest take(MockWebServer server) throws InterruptedException {
        // A null from the five-second timeout makes the caller's next assertion fail instead of
        // hanging.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        settle();
        return request;
    }

    /**
     * Collects the event ids of one post as a set, so order and duplicates don't matter. It also
     * requires every events post to carry the install id from init.
     */
    private static Set<Integer> eventIds(RecordedRequest request) {
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("i-1", body.get("installId").getAsString());
        Set<Integer> ids = new HashSet<>();
        JsonArray events = body.getAsJsonArray("events");
        for (JsonElement e : events) {
            ids.add(e.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    @Test
    public void postsInitThenEventsAndKeepsEventsWhenAPostFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"installId\":\"i-1\"}}"));
        // The first events post gets this 500, which exercises the path where events are kept.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.start();
        // as MyApplication sets the network up, with the statistics base URL on the test server
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl(server.url("/").toString())
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).debug(true).build());

        // a device has an Android id; Robolectric's has none until it is given one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The channel is set before init, so it appears in the init body.
        Reporter.setChannel("test-channel");
        Reporter.init(app);
        // reported before init has answered: kept, not sent
        Reporter.report(new ReportData.Builder().id(100011).build());

        RecordedRequest init = take(server);
        assertEquals("/api/v1/stats/init?appKey=MTAwMDAx", init.getPath());
        JsonObject initBody = JsonParser.parseString(init.getBody().readUtf8()).getAsJsonObject();
        assertEquals("test-channel", initBody.get("channelCode").getAsString());
        // not the placeholder MAC that every device gives, and not empty without READ_PHONE_STATE
        assertNotEquals("02:00:00:00:00:00", initBody.get("device").getAsString());
        assertNotEquals("", initBody.get("device").getAsString());
        assertEquals("i-1", Reporter.getInstallId());

        // after init: the install event (2) goes out with the waiting event; this post fails
        RecordedRequest first = take(server);
        assertEquals("/api/v1/stats/events?appKey=MTAwMDAx", first.getPath());
        // The install event 2 goes out together with 100011, which was waiting for init.
        assertEquals(Set.of(100011, 2), eventIds(first));

        // an ad event goes to /ads and carries the events the failed post kept
        Reporter.report(new ReportData.Builder().id(5).value(1).type(1).build());
        RecordedRequest second = take(server);
        assertEquals("/api/v1/stats/ads?appKey=MTAwMDAx", second.getPath());
        // Events go to /ads when the new event is an ad event. The three ids show that the failed
        // post's events were kept and resent.
        assertEquals(Set.of(100011, 2, 5), eventIds(second));

        // code 0 emptied the cache: only the new event is sent
        Reporter.report(new ReportData.Builder().id(100012).build());
        assertEquals(Set.of(100012), eventIds(take(server)));
        // Four requests match the four answers: init and three posts. The failed post was not
        // retried on its own.
        assertEquals(4, server.getRequestCount());
        server.shutdown();
    }
}
