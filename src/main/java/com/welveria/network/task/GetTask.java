/*
 * Overrides BaseTask's request, so nothing goes in a body. Each non-null parameter becomes a query
 * pair via String.valueOf, appended after any query the URL already has; page 2, for example, adds
 * page=2. An unparsable URL makes HttpUrl.get throw before anything is sent.
 */
package com.welveria.network.task;

import com.welveria.network.callback.LoadingCallback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET with the parameters as the query string.
 */
public abstract class GetTask extends BaseTask {

    public GetTask(LoadingCallback<?> callback) {
        super(callback);
    }

    @Override
    protected Request.Builder onCreateRequest(String url, Map<String, Object> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new Request.Builder().url(builder.build()).get();
    }
}
