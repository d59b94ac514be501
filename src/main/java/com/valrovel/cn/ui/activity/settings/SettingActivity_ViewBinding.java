/*
 * Fills SettingActivity's view fields by looking up each id under a root view and casting it to
 * the field's type; Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind sets the same fields back to null.
 */
package com.valrovel.cn.ui.activity.settings;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrovel.cn.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity window's decor view as the root, so every id must be present somewhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.clAbout = Utils.findRequiredViewAsType(source, R.id.cl_about, "field 'clAbout'", ConstraintLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.clCache = Utils.findRequiredViewAsType(source, R.id.cl_cache, "field 'clCache'", ConstraintLayout.class);
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.clRecommend = Utils.findRequiredViewAsType(source, R.id.cl_recommend, "field 'clRecommend'", ConstraintLayout.class);
    target.clCancellation = Utils.findRequiredViewAsType(source, R.id.cl_cancellation, "field 'clCancellation'", ConstraintLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Each binding can be unbound once. target is nulled before the fields are, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clAbout = null;
    target.tvCacheSize = null;
    target.clCache = null;
    target.sw = null;
    target.clRecommend = null;
    target.clCancellation = null;
    target.tvLogout = null;
  }
}
