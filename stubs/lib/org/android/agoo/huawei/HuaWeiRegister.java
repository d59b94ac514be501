// Stand-in for the Umeng vendor push channel (org.android.agoo.huawei), written from the app's calls;
// the channel is not rebuilt.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    /** No vendor push service here: registers nothing. */
    public static void register(Application application) {
    }
}
