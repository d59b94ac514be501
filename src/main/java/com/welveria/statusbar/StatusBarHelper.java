/*
 * Singleton controller for the status bar. init makes the bar transparent and lays content out
 * behind it on Lollipop and later. setDarkMode and setLightMode find the Activity from a Context
 * and pick how to change the icon colour by ROM: Flyme is checked first, then MIUI, then the
 * default path. Both steps do nothing when the Activity is null or already destroyed.
 */
package com.welveria.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welveria.statusbar.api.StatusBarController;
import com.welveria.statusbar.api.StatusBarStrategy;
import com.welveria.statusbar.impl.DefaultStatusBarImpl;
import com.welveria.statusbar.util.ActivityUtil;
import com.welveria.statusbar.util.RomUtil;

/**
 * description : 用于动态改变statusBar的icon，按ROM类型选择深色/浅色图标的设置方式
 */
public class StatusBarHelper implements StatusBarController {

    private final StatusBarStrategy strategy = new DefaultStatusBarImpl();

    @Override
    public void init(Activity activity) {
        // Transparent status bar, content laid out behind it; the flags already set are kept.
        if (isActivityAlive(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and system bar backgrounds are enabled, as needed
            // for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // Uses OR with the current flags so other UI flags stay set; LAYOUT_STABLE keeps
            // insets steady when bars change.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setDarkMode(Context context) {
        applyDarkMode(context, true);
    }

    @Override
    public void setLightMode(Context context) {
        applyDarkMode(context, false);
    }

    private void applyDarkMode(Context context, boolean isDark) {
        // Any Context works as long as ActivityUtil can resolve it to an Activity; otherwise
        // nothing changes.
        Activity activity = ActivityUtil.getActivity(context);
        if (isActivityAlive(activity)) {
            Window window = activity.getWindow();
            if (RomUtil.isFlyme()) {
                strategy.applyFlyme(window, isDark);
            } else if (RomUtil.isMiui()) {
                strategy.applyMiui(window, isDark);
            } else {
                strategy.applyDefault(window, isDark);
            }
        }
    }

    private boolean isActivityAlive(Activity activity) {
        if (activity == null) return false;
        // isDestroyed exists only from API 17, so earlier versions treat any non-null Activity as
        // alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        } else {
            return true;
        }
    }

    private StatusBarHelper() {
    }

    public static StatusBarController getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder once, the first time getInstance reads it.
     */
    static class SingletonHolder {
        static StatusBarController instance = new StatusBarHelper();
    }
}
