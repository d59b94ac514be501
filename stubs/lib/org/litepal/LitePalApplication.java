// Stand-in for LitePal (org.litepal), written from the app's calls.
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context the database is opened with.
 */
public class LitePalApplication extends Application {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePalApplication.initialize(Context) was not called");
        }
        return context;
    }
}
