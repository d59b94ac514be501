/*
 * Helpers that store tests share: a node server started once per test JVM, whose URL pointAt feeds
 * into the app's network setup. There are also ways to pump the main looper until a condition
 * holds, to host a fragment in a bare activity, and to read or seed the server's state. Those last
 * calls are plain HTTP requests made outside the app's interceptors.
 */
package com.valrovel.cn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.welveria.network.NetworkClient;
import com.welveria.network.config.builder.NetworkConfigBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Store tests: the backend stand-in (stubs/server, node) on 127.0.0.1, the app pointed at a host,
 * waiting on the main looper, hosting a fragment.
 */
public final class StoreTestSupport {
    /**
     * Cached server URL, null until the first call to standIn.
     */
    private static String standIn;

    private StoreTestSupport() {
    }

    /** Starts the stand-in once per test JVM; stopped when the JVM exits. */
    public static synchronized String standIn() throws Exception {
        // Because the method is synchronized, this null check lets only one node process start,
        // even when tests call it concurrently.
        if (standIn == null) {
            int port;
            // Binding port 0 lets the system choose a free port; the socket is closed before node
            // starts, so that node can bind the port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Node's output is discarded so the process never blocks on a full pipe; the script
            // path is relative to the working directory.
            Process process = new ProcessBuilder("node", new File("stubs/server/server.js").getAbsolutePath(), "" + port)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // The hook kills node when the JVM exits; nothing stops it earlier.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls up to 100 times, 50 ms apart (about five seconds), until a connection is
            // accepted, which shows that node is listening.
            for (int i = 0; i < 100; i++) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (Exception notYet) {
                    Thread.sleep(50);
                }
            }
            standIn = "http://127.0.0.1:" + port;
        }
        return standIn;
    }

    /** Points the app's tasks and presenters at host, as MyApplication sets the network up. */
    public static void pointAt(String host) {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ApiUrls.setHost(host);
        SpUtils.putString(AppConstants.hostListKey, host);
        // The same setup as AppServerTest, but with debug(true).
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl(host)
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).debug(true).build());
    }

    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, ConnectivityManager reports no connection to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Whether a SmartRefreshLayout (stand-in) offers load more. */
    public static boolean loadMoreEnabled(SmartRefreshLayout srf) {
        // enableLoadMore is a private field; ReflectionHelpers reads it, and the generic return
        // value is unboxed to boolean.
        return ReflectionHelpers.getField(srf, "enableLoadMore");
    }

    /** The refresh / load-more listener the screen set on srf. */
    public static OnRefreshLoadMoreListener listenerOf(SmartRefreshLayout srf) {
        return ReflectionHelpers.getField(srf, "refreshListener");
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about three seconds; the loop ends as soon as the condition
        // holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs the work posted during the last round before the final check, whose
        // failure message names what was awaited.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    public static <F extends Fragment> F show(F fragment) {
        // A bare FragmentActivity serves as host, and commitNow adds the fragment into
        // android.R.id.content synchronously.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The idle runs anything the fragment posted while creating its view.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The stand-in's stored state (GET /debug/state). */
    public static JsonObject state() {
        try {
            return JsonParser.parseString(call(new Request.Builder().url(standIn() + "/debug/state").build())).getAsJsonObject()
                    .getAsJsonObject("data");
        } catch (Exception e) {
            // Checked exceptions are wrapped in IllegalStateException, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new account on the stand-in and logs it in; returns its token. */
    public static String newUserToken() throws Exception {
        // "139" plus up to eight digits taken from nanoTime: 123456789012 % 100000000 = 56789012
        // gives 13956789012, while a remainder with leading zeros gives a shorter number.
        String phone = "139" + (System.nanoTime() % 100000000L);
        String account = "{\"phone\":\"" + phone + "\",\"password\":\"secret1\"}";
        // The same body is posted to register and then to log in, and the register reply is not
        // read.
        post("/api/v1/account/passwordRegister", account);
        return JsonParser.parseString(post("/api/v1/account/passwordLogin", account)).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString();
    }

    private static String post(String path, String json) throws Exception {
        return call(new Request.Builder().url(standIn() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build());
    }

    private static String call(Request request) throws Exception {
        // try-with-resources closes the response, and each call builds its own OkHttpClient.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
