/*
 * Inflates view_loading and binds its RelativeLayout root together with the loadding_pb progress
 * bar. bind looks the bar up once and throws a NullPointerException naming loadding_pb when it is
 * absent, so a binding always carries both views.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loaddingPb;

  private ViewLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar loaddingPb) {
    this.rootView = rootView;
    this.loaddingPb = loaddingPb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root parent-based layout params while the add
    // below follows attachToParent; true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned first so the break path can turn it into a resource name for the message.
      id = R.id.loadding_pb;
      ProgressBar loaddingPb = (ProgressBar) rootView.findViewById(id);
      if (loaddingPb == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ViewLoadingBinding((RelativeLayout) rootView, loaddingPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
