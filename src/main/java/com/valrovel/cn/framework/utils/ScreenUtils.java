/*
 * Looks up the navigation bar height from the framework's own dimension resource, using the system
 * Resources so no Context is needed.
 */
package com.valrovel.cn.framework.utils;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * Height of the system navigation bar in px, 0 when the system declares none.
     */
    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
