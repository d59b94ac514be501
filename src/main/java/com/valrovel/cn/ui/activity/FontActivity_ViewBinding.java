/*
 * Assigns the four @BindView fields of FontActivity (llPreview, rv, tvEx and tvName) from a root
 * view, which is the decor view by default, and clears them again on unbind.
 */
package com.valrovel.cn.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.cn.R;

public class FontActivity_ViewBinding implements Unbinder {
    private FontActivity target;

    @UiThread
    public FontActivity_ViewBinding(FontActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FontActivity_ViewBinding(FontActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, with the field name in
        // the message.
        target.llPreview = Utils.findRequiredViewAsType(source, R.id.ll_preview, "field 'llPreview'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvEx = Utils.findRequiredViewAsType(source, R.id.tv_ex, "field 'tvEx'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FontActivity target = this.target;
        // The target is dropped after the first unbind, so a second call throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPreview = null;
        target.rv = null;
        target.tvEx = null;
        target.tvName = null;
    }
}
