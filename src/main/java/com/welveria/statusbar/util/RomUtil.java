/*
 * Tells which ROM the device runs: isFlyme reads the build's display string, and isMiui reads a
 * system property through reflection.
 */
package com.welveria.statusbar.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtil {

    public static boolean isFlyme() {
        // Lower-casing makes the match ignore case, and a null DISPLAY gives false.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * android.os.SystemProperties is not part of the public SDK, so it is reached by reflection;
     * any failure, such as a missing class or method, returns null, which isMiui treats as false.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
