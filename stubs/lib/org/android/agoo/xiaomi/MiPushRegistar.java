// Stand-in for the Umeng vendor push channel (org.android.agoo.xiaomi), written from the app's calls;
// the channel is not rebuilt.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    /** No vendor push service here: registers nothing. */
    public static void register(Context context, String appId, String appKey) {
    }
}
