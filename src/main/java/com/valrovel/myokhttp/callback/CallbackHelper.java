/*
 * Decides from its lifecycle flags whether an Activity or Fragment host is gone, so that a result
 * need not be shown. Any other object, null included, counts as still present, because neither
 * instanceof test matches it.
 */
package com.valrovel.myokhttp.callback;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class CallbackHelper {

    /**
     * True when the host can no longer show results: an Activity finishing or destroyed, a Fragment
     * no longer added or without its view.
     */
    public static boolean isLeaveAlone(Object host) {
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            return activity.isFinishing() || activity.isDestroyed();
        }
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            return !fragment.isAdded() || fragment.getView() == null;
        }
        return false;
    }
}
