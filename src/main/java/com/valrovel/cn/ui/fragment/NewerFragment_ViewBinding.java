/*
 * ButterKnife binding that fills NewerFragment's srf field from the inflated view and nulls it on
 * unbind. unbind works once; a second call throws because target is already cleared.
 */
package com.valrovel.cn.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.cn.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewerFragment_ViewBinding implements Unbinder {
  private NewerFragment target;

  @UiThread
  public NewerFragment_ViewBinding(NewerFragment target, View source) {
    this.target = target;

    // Throws if the view with R.id.srf is missing or is not a SmartRefreshLayout.
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srf = null;
  }
}
