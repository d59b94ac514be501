package com.welveria.network.util;

/**
 * Second name of {@link ThreadUtil}.
 */
public class ThreadUtils extends ThreadUtil {

    public static void runOnMainThread(Runnable runnable) {
        post(runnable);
    }
}
