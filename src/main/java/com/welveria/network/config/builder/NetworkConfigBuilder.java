/*
 * Collects the base URL, the interceptors and the debug flag into a NetworkConfig. build can run
 * again on the same builder, since the config copies the interceptor list.
 */
package com.welveria.network.config.builder;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.welveria.network.config.NetworkConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class NetworkConfigBuilder {
    private String baseUrl;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private boolean debug;

    public NetworkConfigBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Interceptors run in the order they are added.
     */
    public NetworkConfigBuilder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public NetworkConfigBuilder debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * A base URL stored under {@link AppConstants#statBaseUrlKey} replaces the one given here, so a
     * run can point the statistics at another server.
     */
    public NetworkConfig build() {
        // Read at build time, so a URL stored later applies only to configs built after it.
        String url = SpUtils.getString(AppConstants.statBaseUrlKey, baseUrl);
        return new NetworkConfig(url, interceptors, debug);
    }
}
