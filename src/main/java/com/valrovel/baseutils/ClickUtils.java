/*
 * Debounces screen launches with two static fields shared by every caller. setInterceptTouch marks
 * that a touch came in, and the next isFastClick consumes that mark and resets it.
 */
package com.valrovel.baseutils;

import android.app.Activity;
import android.os.SystemClock;

import com.valrovel.cn.base.activity.ActivityStacks;

public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;
    private static boolean interceptTouch;

    /**
     * True when a launch that follows a touch comes within 500 ms of the previous one. Launches
     * without a touch in between (started by code) are never counted as fast.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = interceptTouch && now - lastClickTime < MIN_INTERVAL;
        // Every call moves the reference time, even when it returns false: with a touch before
        // each, launches at 0, 300 and 900 ms give false, true, false.
        lastClickTime = now;
        interceptTouch = false;
        return fast;
    }

    public static void setInterceptTouch(boolean intercept) {
        interceptTouch = intercept;
    }

    public static Iterable<Activity> getActivities() {
        return ActivityStacks.getActivities();
    }
}
