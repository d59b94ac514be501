/*
 * ButterKnife binding for NewerInsideFragment that looks up the grid and the "more" text view in
 * the inflated view and clears both on unbind. After unbind the binding holds no target, so it
 * cannot be used again.
 */
package com.valrovel.cn.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.cn.R;

public class NewerInsideFragment_ViewBinding implements Unbinder {
  private NewerInsideFragment target;

  @UiThread
  public NewerInsideFragment_ViewBinding(NewerInsideFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so both views must be
    // in the layout.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewerInsideFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvMore = null;
  }
}
