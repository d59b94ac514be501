/*
 * Immutable once made. The interceptors are copied into an unmodifiable list, so later additions
 * to the builder's list don't reach it, and the list handed out can't be changed.
 */
package com.welveria.network.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * What {@link com.welveria.network.NetworkClient} is set up with: the base URL relative task APIs
 * resolve against, the application interceptors in order, and whether to log the traffic.
 */
public class NetworkConfig {
    private final String baseUrl;
    private final List<Interceptor> interceptors;
    private final boolean debug;

    public NetworkConfig(String baseUrl, List<Interceptor> interceptors, boolean debug) {
        this.baseUrl = baseUrl;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(interceptors));
        this.debug = debug;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public boolean isDebug() {
        return debug;
    }
}
