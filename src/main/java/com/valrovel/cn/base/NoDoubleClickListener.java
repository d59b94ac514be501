/*
 * Filters clicks by time: onClick passes a click on to onNoDoubleClick only if at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click.
 */
package com.valrovel.cn.base;

import android.view.View;

/**
 * Click listener that drops a click following the previous accepted one within MIN_CLICK_DELAY_TIME.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A dropped click does not move lastClickTime. For example, clicks at 5000, 5600 and 6000
        // ms pass, drop, and pass. Because lastClickTime starts at 0, the first click always
        // passes.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
