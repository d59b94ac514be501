/*
 * Counts the bytes read from a download source and posts a progress notification after each read
 * while the response body has a listener.
 */
package com.welveria.network.progress;

import com.welveria.network.util.ThreadUtil;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * description : 读取计数，读取数据时累计已读字节数并发出进度通知
 */
class CountingSource extends ForwardingSource {

    long bytesRead = 0;
    long contentLength = 0;
    final ProgressResponseBody responseBody;

    CountingSource(ProgressResponseBody progressResponseBody, Source source) {
        super(source);
        this.responseBody = progressResponseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        if (null != responseBody.progressListener) {
            if (contentLength == 0) {
                contentLength = responseBody.contentLength();
            }
            // -1 marks the end of the stream and adds nothing; for example, reads of 8192, 8192,
            // 3616 and -1 give a count of 20000.
            bytesRead += read != -1 ? read : 0;
            // At the end of the stream no notification is posted.
            if (read == -1) {
                return read;
            }
            if(contentLength > 0) {
                ThreadUtil.post(new SourceProgressNotifier(this));
            }
        }
        return read;
    }

}
