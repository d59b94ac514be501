/*
 * Sets an activity window's status bar colour and icon tone. The colour is drawn only with
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, and before Lollipop the call does nothing. Icon tone is
 * handed to StatusBarHelper's shared instance.
 */
package com.valrovel.baseutils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.welveria.statusbar.StatusBarHelper;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * darkIcons true gives dark status bar icons (for light backgrounds).
     */
    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        if (darkIcons) {
            StatusBarHelper.getInstance().setDarkMode(activity);
        } else {
            StatusBarHelper.getInstance().setLightMode(activity);
        }
    }
}
