// Stand-in for the Tencent GDT ad SDK (com.qq.e), written from the app's calls: it has no ads,
// every load answers through the listener's no-ad/error callback.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String appId;

    private GDTAdSdk() {
    }

    /** Records the app id; there is no ad service to start. */
    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
