/*
 * Receives one download's life cycle from OkHttpEngine.download: start, progress, the optional
 * onSaved step, and then either finish or failure. onSaved does nothing unless overridden. An
 * IOException thrown from it reaches onFailure, and onFinish is then skipped.
 */
package com.valrovel.myokhttp;

import java.io.File;
import java.io.IOException;

/**
 * Callbacks of {@link OkHttpEngine#download}. onStart runs on the calling thread, the others on a
 * worker thread. onSaved runs once the file is complete, before onFinish.
 */
public abstract class DownloadCallback {

    public abstract void onStart(String url);

    /**
     * @param progress 0-100
     */
    public abstract void onProgress(int progress, String url);

    public abstract void onFinish(File file, String url);

    public abstract void onFailure(String msg);

    public void onSaved(File file, String url) throws IOException {
    }
}
