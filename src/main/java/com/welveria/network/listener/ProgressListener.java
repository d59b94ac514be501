/*
 * Receives the bytes moved so far together with the body's total length, as captured by the
 * progress notifiers.
 */
package com.welveria.network.listener;

/**
 * Progress of a request or response body, called on the main thread.
 */
public interface ProgressListener {
    void onProgress(long bytesDone, long contentLength);
}
