/*
 * Toggles status and navigation bar visibility on the decor view's system UI flags. Flags are
 * OR-ed in to hide a bar and masked out to show it, so every other flag the window has is kept.
 * Hiding uses the stable sets, which also lay content out behind the bars. Each show helper clears
 * only the bits it names.
 */
package com.valrovel.cn.framework.utils;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the status and navigation bars of the reader. "Stable" flags also keep the
 * layout from jumping when a bar comes and goes.
 */
public class SystemBarUtils {
    /**
     * The unstable masks hold only the hide bit, so clearing one brings the bar back but leaves
     * any layout-stable bits set.
     */
    private static final int UNSTABLE_STATUS = View.SYSTEM_UI_FLAG_FULLSCREEN;
    private static final int UNSTABLE_NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    private static final int STABLE_STATUS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    private static final int STABLE_NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    public static void showUnStableStatusBar(Activity activity) {
        clearFlag(activity, UNSTABLE_STATUS);
    }

    public static void showUnStableNavBar(Activity activity) {
        clearFlag(activity, UNSTABLE_NAV);
    }

    public static void hideStableStatusBar(Activity activity) {
        setFlag(activity, STABLE_STATUS);
    }

    public static void hideStableNavBar(Activity activity) {
        setFlag(activity, STABLE_NAV);
    }

    public static void showStableNavBar(Activity activity) {
        // Clears the hide bit together with its layout bits, so content stops laying out behind
        // the navigation bar.
        clearFlag(activity, STABLE_NAV);
    }

    private static void setFlag(Activity activity, int flag) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flag);
    }

    private static void clearFlag(Activity activity, int flag) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flag);
    }
}
