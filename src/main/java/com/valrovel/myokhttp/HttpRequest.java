/*
 * Holds the target class and a parameter map. addParam writes into that map and returns this for
 * chaining, and getParams returns the same map rather than a copy, which OkHttpEngine turns into a
 * query string or a JSON body.
 */
package com.valrovel.myokhttp;

import com.valrovel.cn.util.PublicHttpParams;

import java.util.Map;

/**
 * A presenter request: the class the answer is parsed into (null: no parsing) and the parameters,
 * the common ones first.
 */
public class HttpRequest {
    private final Class clazz;
    private final PublicHttpParams params;

    public HttpRequest(Class clazz, PublicHttpParams params) {
        this.clazz = clazz;
        this.params = params == null ? new PublicHttpParams() : params;
    }

    public HttpRequest addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Class getClazz() {
        return clazz;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
