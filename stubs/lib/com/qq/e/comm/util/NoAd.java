// Stand-in for the Tencent GDT ad SDK (com.qq.e), written from the app's calls: it has no ads,
// every load answers through the listener's no-ad/error callback.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The one answer of this stand-in, delivered later on the main thread.
 */
public final class NoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    public static AdError error() {
        return new AdError(5004, "no ad");
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
