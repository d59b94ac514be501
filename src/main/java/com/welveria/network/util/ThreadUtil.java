/*
 * Runs a Runnable later on the main thread through one shared Handler.
 */
package com.welveria.network.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class ThreadUtil {
    /**
     * Bound once to the main Looper, so post may be called from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
