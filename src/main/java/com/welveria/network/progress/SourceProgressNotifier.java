/*
 * Copies the counts when it is made, so the posted runnable reports the numbers of that moment
 * even while reading goes on. The listener is read only when the runnable runs, so a listener set
 * to null in between gets nothing.
 */
package com.welveria.network.progress;

/**
 * Hands the read byte count of a CountingSource to its listener (on the main thread).
 */
class SourceProgressNotifier implements Runnable {
    private final long bytesRead;
    private final long contentLength;
    private final CountingSource source;

    SourceProgressNotifier(CountingSource source) {
        this.source = source;
        this.bytesRead = source.bytesRead;
        this.contentLength = source.contentLength;
    }

    @Override
    public void run() {
        if (source.responseBody.progressListener != null) {
            source.responseBody.progressListener.onProgress(bytesRead, contentLength);
        }
    }
}
