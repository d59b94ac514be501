/*
 * Three ways to switch status bar icons between dark and light. Flyme and MIUI are changed through
 * reflection on vendor fields and methods, and return false for a null window or any reflection
 * failure, such as on other ROMs, with the exception dropped. The standard path uses
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, does nothing below M and returns no result.
 */
package com.welveria.statusbar.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * description : 修改各厂商状态栏图标，使其适配其他厂商
 */

public class StatusBarIconUtil {
    /**
     * 设置Flyme状态栏图标为深色
     *
     * @param isDark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setFlymeDarkIcon(Window window, boolean isDark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // A static field, so it is read with a null receiver; the flags word is read from
                // this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDark) {
                    // Only the dark bit is set or cleared; all other bits in the flags word stay
                    // as they were.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params only take effect once they are passed back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置MIUI状态栏图标为深色
     *
     * @param isDark 是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkIcon(Window window, boolean isDark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // Reading a static field ignores the object passed to getInt.
                darkModeFlag = field.getInt(layoutParams);
                // Called as (value, mask): dark passes the flag for both, and light passes 0 with
                // the flag as mask, so only that bit changes.
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isDark) {
                    //设置黑色字体
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    setExtraFlags.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static void setAndroidMDarkIcon(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Starts from the current flags so other system UI flags survive; a null window is not
            // checked here.
            int option = window.getDecorView().getSystemUiVisibility();
            if (dark) {
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(option);
        }
    }
}
