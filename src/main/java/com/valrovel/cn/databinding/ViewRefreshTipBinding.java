/*
 * Inflates view_refresh_tip, whose root is a single TextView, and exposes that same view as
 * scrollRefreshTvTip. bind does no lookup: it casts the root once and stores it in both fields.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class ViewRefreshTipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView scrollRefreshTvTip;

  private ViewRefreshTipBinding(@NonNull TextView rootView, @NonNull TextView scrollRefreshTvTip) {
    this.rootView = rootView;
    this.scrollRefreshTvTip = scrollRefreshTvTip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only when attachToParent is true; true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_refresh_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshTipBinding bind(@NonNull View rootView) {
    // This check is the only guard against a null root, since no findViewById runs here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The tip field is the root itself, so changing scrollRefreshTvTip changes getRoot() too; a
    // root of another type throws ClassCastException.
    TextView scrollRefreshTvTip = (TextView) rootView;

    return new ViewRefreshTipBinding((TextView) rootView, scrollRefreshTvTip);
  }
}
