/*
 * Static holder of the shared client. init stores the config and builds the client with equal
 * connect, read and write timeouts, then the config's interceptors in order, then a logger in
 * debug. getClient builds a plain client if init has not run, and init later replaces it. Calls
 * already made keep the client they were made on. resolve and isBaseUrl read the base URL from the
 * stored config.
 */
package com.welveria.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valrovel.baseutils.AppConstants;
import com.welveria.network.config.NetworkConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the one OkHttpClient every task (and the presenter engine) sends through, built from the
 * config given to {@link #init}.
 */
public final class NetworkClient {
    private static final String TAG = "NetworkClient";

    private static NetworkConfig config;
    private static OkHttpClient client;
    private static final Gson gson = new Gson();

    private NetworkClient() {
    }

    /**
     * Synchronized with getClient, so the fallback check there and the replacement here never
     * interleave.
     */
    public static synchronized void init(Context context, NetworkConfig networkConfig) {
        config = networkConfig;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(AppConstants.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(AppConstants.timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(AppConstants.timeoutMillis, TimeUnit.MILLISECONDS);
        // Application interceptors: HostInterceptor proceeds several times per call.
        for (Interceptor interceptor : networkConfig.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        if (networkConfig.isDebug()) {
            // Added after the configured interceptors, so it logs the request as they changed it.
            // It runs once for each proceed they make, and every attempt gets its own pair of
            // lines.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws java.io.IOException {
                    Request request = chain.request();
                    Log.d(TAG, "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    Log.d(TAG, "<-- " + response.code() + " " + request.url());
                    return response;
                }
            });
        }
        client = builder.build();
    }

    /**
     * The shared client; a plain one until {@link #init} ran.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(AppConstants.timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(AppConstants.timeoutMillis, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    public static Gson getGson() {
        return gson;
    }

    public static String getBaseUrl() {
        return config == null ? null : config.getBaseUrl();
    }

    /**
     * True for a URL on the configured base URL (the statistics server).
     */
    public static boolean isBaseUrl(String url) {
        String base = getBaseUrl();
        // An empty or missing base URL matches nothing.
        return base != null && !base.isEmpty() && url.startsWith(base);
    }

    /**
     * An api starting with http is taken as it is, any other is a path under the base URL.
     */
    public static String resolve(String api) {
        if (api.startsWith("http://") || api.startsWith("https://")) {
            return api;
        }
        String base = getBaseUrl();
        if (base == null) {
            throw new IllegalStateException("NetworkClient.init was not called: no base URL for " + api);
        }
        // Joins with exactly one slash. When both sides have a slash, one is dropped. When neither
        // has one, one is added, e.g. base a and path b give a/b. When only one side has it, the
        // two are simply concatenated.
        if (base.endsWith("/") && api.startsWith("/")) {
            return base + api.substring(1);
        }
        if (!base.endsWith("/") && !api.startsWith("/")) {
            return base + "/" + api;
        }
        return base + api;
    }
}
