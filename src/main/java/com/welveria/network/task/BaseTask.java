/*
 * Serializes the parameter map with the shared Gson and posts it to the resolved URL. The map
 * keeps put order, so put("page", 1) then put("q", "x") gives {"page":1,"q":"x"}.
 */
package com.welveria.network.task;

import com.welveria.network.NetworkClient;
import com.welveria.network.callback.LoadingCallback;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A task that posts its parameters as one JSON object (nested values included).
 */
public abstract class BaseTask extends LoadTask {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public BaseTask(LoadingCallback<?> callback) {
        super(callback);
    }

    @Override
    protected Request.Builder onCreateRequest(String url, Map<String, Object> params) {
        String json = NetworkClient.getGson().toJson(params);
        return new Request.Builder().url(url).post(RequestBody.create(json, JSON));
    }
}
