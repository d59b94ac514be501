/*
 * Binds R.layout.item_index_detail, whose root is itself the TextView exposed as tvCapture, so
 * getRoot and tvCapture return the same object. No lookup happens: bind only rejects a null root
 * and casts it, throwing ClassCastException when the root is not a TextView.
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

public final class ItemIndexDetailBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCapture;

  private ItemIndexDetailBinding(@NonNull TextView rootView, @NonNull TextView tvCapture) {
    this.rootView = rootView;
    this.tvCapture = tvCapture;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_index_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById call because the root view is the capture text, so writing to
    // tvCapture changes the root.
    TextView tvCapture = (TextView) rootView;

    return new ItemIndexDetailBinding((TextView) rootView, tvCapture);
  }
}
