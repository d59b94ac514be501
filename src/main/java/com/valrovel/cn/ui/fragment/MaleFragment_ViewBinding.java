/*
 * Binds the fourteen view fields of MaleFragment from its inflated layout and clears them again on
 * unbind. The constructor looks up each id in the source view; ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type, so the layout must
 * contain every id with a matching class. unbind nulls each field so the fragment holds no views,
 * and it may be called only once per binding.
 */
package com.valrovel.cn.ui.fragment;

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
import com.valrovel.cn.widget.HorizontalRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaleFragment_ViewBinding implements Unbinder {
  private MaleFragment target;

  @UiThread
  public MaleFragment_ViewBinding(MaleFragment target, View source) {
    this.target = target;

    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", HorizontalRecyclerView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvIntro1 = Utils.findRequiredViewAsType(source, R.id.tv_intro1, "field 'tvIntro1'", TextView.class);
    target.flFl = Utils.findRequiredViewAsType(source, R.id.fl_fl, "field 'flFl'", FrameLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvIntro2 = Utils.findRequiredViewAsType(source, R.id.tv_intro2, "field 'tvIntro2'", TextView.class);
    target.flPhb = Utils.findRequiredViewAsType(source, R.id.fl_phb, "field 'flPhb'", FrameLayout.class);
    target.llNav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaleFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer refers to the fragment
    // either.
    this.target = null;

    target.ivTop = null;
    target.rv = null;
    target.srf = null;
    target.rvBanner = null;
    target.fl = null;
    target.iv1 = null;
    target.tvTitle1 = null;
    target.tvIntro1 = null;
    target.flFl = null;
    target.iv2 = null;
    target.tvTitle2 = null;
    target.tvIntro2 = null;
    target.flPhb = null;
    target.llNav = null;
  }
}
