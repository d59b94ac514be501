/*
 * Looks up the rank detail screen's views by resource id, stores them in RankDetailActivity's
 * fields, and clears those fields again in unbind. The one-argument constructor passes the
 * window's decor view as the search root to the two-argument one. The views therefore have to be
 * in the window, as after setContentView, before binding. Each binding object serves one bind and
 * one unbind.
 */
package com.valrovel.cn.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.cn.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RankDetailActivity_ViewBinding implements Unbinder {
    private RankDetailActivity target;

    @UiThread
    public RankDetailActivity_ViewBinding(RankDetailActivity target) {
        // The decor view is the root of the whole window, so any id in the content layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankDetailActivity_ViewBinding(RankDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class, and the quoted field name goes into that error message.
        target.ivCoverTop2 = Utils.findRequiredViewAsType(source, R.id.iv_cover_top2, "field 'ivCoverTop2'", ImageView.class);
        target.tvNameTop2 = Utils.findRequiredViewAsType(source, R.id.tv_name_top2, "field 'tvNameTop2'", TextView.class);
        target.flTop2 = Utils.findRequiredViewAsType(source, R.id.fl_top2, "field 'flTop2'", FrameLayout.class);
        target.ivCoverTop1 = Utils.findRequiredViewAsType(source, R.id.iv_cover_top1, "field 'ivCoverTop1'", ImageView.class);
        target.tvNameTop1 = Utils.findRequiredViewAsType(source, R.id.tv_name_top1, "field 'tvNameTop1'", TextView.class);
        target.flTop1 = Utils.findRequiredViewAsType(source, R.id.fl_top1, "field 'flTop1'", FrameLayout.class);
        target.ivCoverTop3 = Utils.findRequiredViewAsType(source, R.id.iv_cover_top3, "field 'ivCoverTop3'", ImageView.class);
        target.tvNameTop3 = Utils.findRequiredViewAsType(source, R.id.tv_name_top3, "field 'tvNameTop3'", TextView.class);
        target.flTop3 = Utils.findRequiredViewAsType(source, R.id.fl_top3, "field 'flTop3'", FrameLayout.class);
        target.llTop3 = Utils.findRequiredViewAsType(source, R.id.ll_top3, "field 'llTop3'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding itself no longer points at
        // the activity after this call.
        this.target = null;

        // Nulling every bound field leaves the activity with no references to its old views after
        // unbind.
        target.ivCoverTop2 = null;
        target.tvNameTop2 = null;
        target.flTop2 = null;
        target.ivCoverTop1 = null;
        target.tvNameTop1 = null;
        target.flTop1 = null;
        target.ivCoverTop3 = null;
        target.tvNameTop3 = null;
        target.flTop3 = null;
        target.llTop3 = null;
        target.rv = null;
        target.srf = null;
    }
}
