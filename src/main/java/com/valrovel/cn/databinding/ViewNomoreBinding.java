/*
 * Inflates view_nomore and binds only its LinearLayout root; there are no child fields. bind
 * checks for null and casts the root.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class ViewNomoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewNomoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNomoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNomoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached unless attachToParent is true, and true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.view_nomore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNomoreBinding bind(@NonNull View rootView) {
    // With no lookup before the cast, this explicit check stops a null root from being wrapped.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNomoreBinding((LinearLayout) rootView);
  }
}
