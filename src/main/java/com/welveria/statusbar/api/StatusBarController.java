/*
 * Contract for styling the status bar: init takes an Activity, while the two icon-shade switches
 * take only a Context, so an implementation has to reach the window from that Context.
 */
package com.welveria.statusbar.api;

import android.app.Activity;
import android.content.Context;

public interface StatusBarController {

    /**
     * Transparent status bar with the content drawn behind it.
     */
    void init(Activity activity);

    /**
     * Dark status bar icons.
     */
    void setDarkMode(Context context);

    /**
     * Light status bar icons.
     */
    void setLightMode(Context context);
}
