/*
 * Copies the counts when it is made, so the posted runnable reports the numbers of that moment
 * even while writing goes on. The listener is read only when the runnable runs, so a listener set
 * to null in between gets nothing.
 */
package com.welveria.network.progress;

/**
 * Hands the written byte count of a CountingSink to its listener (on the main thread).
 */
class SinkProgressNotifier implements Runnable {
    private final long bytesWritten;
    private final long contentLength;
    private final CountingSink sink;

    SinkProgressNotifier(CountingSink sink) {
        this.sink = sink;
        this.bytesWritten = sink.bytesWritten;
        this.contentLength = sink.contentLength;
    }

    @Override
    public void run() {
        if (sink.requestBody.progressListener != null) {
            sink.requestBody.progressListener.onProgress(bytesWritten, contentLength);
        }
    }
}
