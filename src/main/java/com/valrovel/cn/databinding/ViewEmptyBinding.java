/*
 * Inflates view_empty and binds its RelativeLayout root. The layout has no child lookups:
 * rlEmptyView is the root itself, so bind never reports a missing ID.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlEmptyView;

  private ViewEmptyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlEmptyView) {
    this.rootView = rootView;
    this.rlEmptyView = rlEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because, with no lookup before the cast, a null root would
    // otherwise get through and build a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rlEmptyView and getRoot() refer to the same RelativeLayout.
    RelativeLayout rlEmptyView = (RelativeLayout) rootView;
    return new ViewEmptyBinding((RelativeLayout) rootView, rlEmptyView);
  }
}
