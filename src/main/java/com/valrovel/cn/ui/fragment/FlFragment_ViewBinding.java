/*
 * Connects an FlFragment to the views of its inflated layout and later lets them go. The
 * constructor finds twenty views by resource id in source and stores each one, cast to its field's
 * widget type, in the fragment's package-visible fields. unbind clears the same twenty fields and
 * drops the link to the fragment. The calls pair up: construct once after the layout exists, then
 * unbind once, because a second unbind throws.
 */
package com.valrovel.cn.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.cn.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FlFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it, and its null state is
   * how a repeated unbind is detected.
   */
  private FlFragment target;

  /**
   * Runs on the UI thread, and source must hold every listed id. Each lookup throws an exception
   * naming the field when the view is absent or is not of the expected class, so removing or
   * retyping any of these ids in the layout makes the whole binding fail.
   */
  @UiThread
  public FlFragment_ViewBinding(FlFragment target, View source) {
    this.target = target;

    // Lookups go by resource id, so the order of these assignments does not matter. The quoted
    // description only feeds the error message.
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.clMale = Utils.findRequiredViewAsType(source, R.id.cl_male, "field 'clMale'", ConstraintLayout.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tvFemale'", TextView.class);
    target.clFemale = Utils.findRequiredViewAsType(source, R.id.cl_female, "field 'clFemale'", ConstraintLayout.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'rvStatus'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivCoverTop2 = Utils.findRequiredViewAsType(source, R.id.iv_cover_top2, "field 'ivCoverTop2'", ImageView.class);
    target.tvNameTop2 = Utils.findRequiredViewAsType(source, R.id.tv_name_top2, "field 'tvNameTop2'", TextView.class);
    target.ivCoverTop1 = Utils.findRequiredViewAsType(source, R.id.iv_cover_top1, "field 'ivCoverTop1'", ImageView.class);
    target.tvNameTop1 = Utils.findRequiredViewAsType(source, R.id.tv_name_top1, "field 'tvNameTop1'", TextView.class);
    target.ivCoverTop3 = Utils.findRequiredViewAsType(source, R.id.iv_cover_top3, "field 'ivCoverTop3'", ImageView.class);
    target.tvNameTop3 = Utils.findRequiredViewAsType(source, R.id.tv_name_top3, "field 'tvNameTop3'", TextView.class);
    target.llTop3 = Utils.findRequiredViewAsType(source, R.id.ll_top3, "field 'llTop3'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flTop2 = Utils.findRequiredViewAsType(source, R.id.fl_top2, "field 'flTop2'", FrameLayout.class);
    target.flTop1 = Utils.findRequiredViewAsType(source, R.id.fl_top1, "field 'flTop1'", FrameLayout.class);
    target.flTop3 = Utils.findRequiredViewAsType(source, R.id.fl_top3, "field 'flTop3'", FrameLayout.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  /**
   * Per CallSuper, a subclass overriding this must call the super version.
   */
  @Override
  @CallSuper
  public void unbind() {
    FlFragment target = this.target;
    // target is nulled first so that the check above catches a second call. The fields are then
    // cleared so the fragment stops referring to views of a layout it no longer uses.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMale = null;
    target.clMale = null;
    target.tvFemale = null;
    target.clFemale = null;
    target.rvTab = null;
    target.rvStatus = null;
    target.tvStatus = null;
    target.ivCoverTop2 = null;
    target.tvNameTop2 = null;
    target.ivCoverTop1 = null;
    target.tvNameTop1 = null;
    target.ivCoverTop3 = null;
    target.tvNameTop3 = null;
    target.llTop3 = null;
    target.rv = null;
    target.flTop2 = null;
    target.flTop1 = null;
    target.flTop3 = null;
    target.srf = null;
    target.tvBottom = null;
  }
}
