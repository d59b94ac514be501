/*
 * Base of the reader's panels: the constructor gets the view from the subclass, sizes the window
 * from the screen metrics through the overridable setSize, and makes the window focusable and
 * closed by a touch outside. Subclass fields are still unset while createConvertView and setSize
 * run.
 */
package com.valrovel.cn.read.view.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A reader panel shown above the bottom bar: the subclass inflates its view in createConvertView
 * (called from this constructor, before the subclass's own fields are set) and may size itself in
 * setSize; by default it is as wide as the screen and as high as its content.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Context mContext;
    protected View mConvertView;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        mConvertView = createConvertView();
        setContentView(mConvertView);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        setSize(metrics.widthPixels, metrics.heightPixels);
        setFocusable(true);
        setOutsideTouchable(true);
        // Fully transparent, so only the content view is seen.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    protected abstract View createConvertView();

    protected void setSize(int screenWidth, int screenHeight) {
        // Width is forced to the screen width; height may grow only up to the screen height, so a
        // taller panel is capped there.
        mConvertView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        setWidth(screenWidth);
        setHeight(mConvertView.getMeasuredHeight());
    }
}
