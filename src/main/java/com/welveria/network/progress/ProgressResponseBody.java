/*
 * Wraps a response body so every read goes through a CountingSource that reports progress to the
 * given listener. Length and type come straight from the wrapped body.
 */
package com.welveria.network.progress;

import com.welveria.network.listener.ProgressListener;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * description : 进度监控
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private BufferedSource bufferedSource;
    /**
     * Package-private so that CountingSource can check it before counting.
     */
    ProgressListener progressListener;

    /**
     * @param responseBody source
     */
    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    private Source wrapSource(Source source) {
        return new CountingSource(this, source);
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller reads the same counting source and its count
        // keeps adding up across calls.
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }
}
