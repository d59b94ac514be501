// Stand-in for the Umeng vendor push channel (org.android.agoo.vivo), written from the app's calls;
// the channel is not rebuilt.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    /** No vendor push service here: registers nothing. */
    public static void register(Context context) {
    }
}
