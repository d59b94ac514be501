/*
 * Connects a JxFragment to the views of its layout and later lets them go. The constructor finds
 * fifteen views by id in source and stores them in the fragment's fields: fourteen are cast to
 * their widget types, and container is kept as a plain View. unbind clears those fifteen fields
 * and forgets the fragment, and a second unbind throws.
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

public class JxFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks the bindings as cleared.
   */
  private JxFragment target;

  /**
   * Runs on the UI thread. A missing id, or a view of a different class than its field expects,
   * throws, so the layout must keep every id listed here.
   */
  @UiThread
  public JxFragment_ViewBinding(JxFragment target, View source) {
    this.target = target;

    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.flFl = Utils.findRequiredViewAsType(source, R.id.fl_fl, "field 'flFl'", FrameLayout.class);
    target.flPhb = Utils.findRequiredViewAsType(source, R.id.fl_phb, "field 'flPhb'", FrameLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    // The view must be the HorizontalRecyclerView class itself, not any RecyclerView, or the type
    // check fails.
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", HorizontalRecyclerView.class);
    target.llNav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvIntro1 = Utils.findRequiredViewAsType(source, R.id.tv_intro1, "field 'tvIntro1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvIntro2 = Utils.findRequiredViewAsType(source, R.id.tv_intro2, "field 'tvIntro2'", TextView.class);
    // Looked up without a type check, so the view only has to exist.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JxFragment target = this.target;
    // After the fields are cleared, JxFragment code that touches them, such as getColor's rvBanner
    // check, sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srf = null;
    target.rv = null;
    target.ivTop = null;
    target.flFl = null;
    target.flPhb = null;
    target.fl = null;
    target.rvBanner = null;
    target.llNav = null;
    target.iv1 = null;
    target.iv2 = null;
    target.tvTitle1 = null;
    target.tvIntro1 = null;
    target.tvTitle2 = null;
    target.tvIntro2 = null;
    target.container = null;
  }
}
