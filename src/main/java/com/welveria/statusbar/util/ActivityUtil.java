/*
 * Finds the Activity behind a Context by walking down its chain of ContextWrapper base contexts.
 */
package com.welveria.statusbar.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtil {

    /**
     * The activity behind the context (unwrapping ContextWrappers), or null.
     */
    public static Activity getActivity(Context context) {
        // An Activity is itself a ContextWrapper, so it is tested inside the loop and the first
        // one met wins; a plain Context or null ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Each pass goes one wrapper deeper, so a themed wrapper around an Activity yields the
            // Activity on the second pass.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
