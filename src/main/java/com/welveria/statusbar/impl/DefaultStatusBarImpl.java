/*
 * Picks the icon-colour method for each ROM and API level and passes on the dark flag. Flyme uses
 * the standard flag from Android N and Meizu fields before that. MIUI uses its extra flags from
 * N_MR1 and below M, and the standard flag on M through N.
 */
package com.welveria.statusbar.impl;

import android.os.Build;
import android.view.Window;

import com.welveria.statusbar.api.StatusBarStrategy;
import com.welveria.statusbar.util.StatusBarIconUtil;

/**
 * description : 默认主动修改状态栏icon的逻辑
 */

public final class DefaultStatusBarImpl implements StatusBarStrategy {

    @Override
    public void applyDefault(Window window, boolean isDark) {
        StatusBarIconUtil.setAndroidMDarkIcon(window, isDark);
    }

    @Override
    public void applyFlyme(Window window, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StatusBarIconUtil.setAndroidMDarkIcon(window, isDark);
        } else {
            StatusBarIconUtil.setFlymeDarkIcon(window, isDark);
        }
    }

    @Override
    public void applyMiui(Window window, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            StatusBarIconUtil.setMiuiDarkIcon(window, isDark);
        } else {
            // On M up to but not including N_MR1, MIUI takes the standard light-status-bar flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarIconUtil.setAndroidMDarkIcon(window, isDark);
            } else {
                StatusBarIconUtil.setMiuiDarkIcon(window, isDark);
            }
        }
    }
}
