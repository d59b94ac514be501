/*
 * Wraps another RequestBody. The content type and length come from it unchanged, and writeTo sends
 * its bytes through a CountingSink tied to this body, which lets the notifiers reach the listener.
 */
package com.welveria.network.progress;

import com.welveria.network.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * description : 上传进度监控
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    /**
     * Read by CountingSink on every write; when it is null, counting and notification are skipped.
     */
    ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo wraps the real sink anew.
        BufferedSink counting = Okio.buffer(new CountingSink(this, sink));
        requestBody.writeTo(counting);
        // Without the flush, bytes still held in the wrapping buffer would not reach the real sink
        // before writeTo returns.
        counting.flush();
    }
}
