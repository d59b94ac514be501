/*
 * Abstract dialog that inflates a subclass layout when it is constructed and, on first creation,
 * shows it as the content view inside either a full-width bottom window or a centered window. The
 * `bottomStyle` flag picks the window style. It is read only in `onCreate`, so `setBottomStyle`
 * has to be called before the dialog is first shown. After styling, `initView` and then `bind` let
 * subclasses set up their views. `runOnUiThread` posts work through a main-looper handler.
 */
package com.valrovel.cn.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valrovel.baseutils.DisplayUtils;
import com.valrovel.cn.R;

public abstract class BaseDialog extends Dialog {
    /**
     * Inflated inside the superclass constructor, so `layoutId()` runs before any subclass field
     * initializers and must not depend on subclass instance fields.
     */
    protected final View itemView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to false, so a dialog uses the centered style unless `setBottomStyle(true)` is
     * called.
     */
    private boolean bottomStyle;
    protected Context mContext;

    public BaseDialog(Context context, int style) {
        super(context, style);
        mContext = context;
        itemView = LayoutInflater.from(context).inflate(layoutId(), null);
    }

    protected abstract int layoutId();

    protected abstract void initView();

    protected abstract void bind();

    private void setBottomWindowStyle() {
        // The bottom style can be dismissed by tapping outside, while the centered style below
        // disables this.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lays = window.getAttributes();
            lays.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lays.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lays.windowAnimations = R.style.BottomToTopAnim;
            window.setAttributes(lays);
            // resize the window when the soft keyboard shows
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void setCenterWindowStyle() {
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lays = window.getAttributes();
            // Five sixths of the screen width, multiplied before dividing so that little is lost
            // to integer division; for example, 1080 * 5 / 6 gives 900 pixels.
            lays.width = DisplayUtils.getScreenWidth() * 5 / 6;
            lays.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lays);
            // resize the window when the soft keyboard shows
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null `itemView` skips both styling and the subclass hooks.
        if (itemView != null) {
            setContentView(itemView);
            if (bottomStyle) {
                setBottomWindowStyle();
            } else {
                setCenterWindowStyle();
            }
            // `initView` runs before `bind`, and both run after the content view and window
            // attributes are applied.
            initView();
            bind();
        }
    }

    /**
     * Always posts, even from the main thread, so the runnable runs later rather than inside this
     * call.
     */
    protected void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    public void setBottomStyle(boolean bottomStyle) {
        this.bottomStyle = bottomStyle;
    }

}
