// Stand-in for the Umeng SDK (com.umeng), written from the app's calls; the service is not rebuilt.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    private UMConfigure() {
    }

    /** Records that the SDK was set up; nothing is sent anywhere. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }
}
