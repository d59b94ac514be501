// Stand-in for the Umeng vendor push channel (org.android.agoo.oppo), written from the app's calls;
// the channel is not rebuilt.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    /** No vendor push service here: registers nothing. */
    public static void register(Context context, String appId, String appKey) {
    }
}
