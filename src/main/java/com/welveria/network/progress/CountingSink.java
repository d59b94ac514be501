/*
 * Counts the bytes written through an okio sink for an upload body and posts a progress
 * notification after each write while the body has a listener.
 */
package com.welveria.network.progress;

import com.welveria.network.util.ThreadUtil;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * description : 上传计数
 */

class CountingSink extends ForwardingSink {

    /**
     * 已经上传的字节数
     */
    long bytesWritten = 0;
    /**
     * 总字节数
     */
    long contentLength = 0;
    final ProgressRequestBody requestBody;

    CountingSink(ProgressRequestBody body, Sink sink) {
        super(sink);
        this.requestBody = body;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Counted only after the write has been forwarded, so a failing write throws before
        // anything is counted.
        super.write(source, byteCount);
        if (requestBody.progressListener != null) {
            // The total is read lazily and read again while it is still 0.
            if (contentLength == 0) {
                contentLength = requestBody.contentLength();
            }
            bytesWritten += byteCount;
            // A total that is unknown or not positive posts nothing.
            if(contentLength > 0) {
                ThreadUtil.post(new SinkProgressNotifier(this));
            }
        }
    }
}
