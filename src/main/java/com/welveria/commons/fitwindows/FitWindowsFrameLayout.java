/*
 * onApplyWindowInsets turns the insets into padding when fitsSystemWindows is on and returns them
 * unconsumed. dispatchApplyWindowInsets then gives every child the original insets, instead of
 * stopping once something consumes them.
 */
package com.welveria.commons.fitwindows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * FrameLayout root that takes the system window insets as padding (fitsSystemWindows) and still
 * hands them on to every child, so a fragment root under a transparent status bar keeps its
 * content below the bar while the children can react to the insets too.
 */
public class FitWindowsFrameLayout extends FrameLayout {

    public FitWindowsFrameLayout(Context context) {
        this(context, null);
    }

    public FitWindowsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitWindowsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (getFitsSystemWindows()) {
            setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        return insets;
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        WindowInsets result = onApplyWindowInsets(insets);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets a fresh copy, so one child consuming its insets leaves the next
            // child's untouched; a 24px top inset, for example, reaches every child as 24px.
            child.dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        return result;
    }
}
