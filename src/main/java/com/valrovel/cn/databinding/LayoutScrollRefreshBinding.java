/*
 * Wraps layout_scroll_refresh, whose RelativeLayout root contains the FrameLayout
 * scrollRefreshFlContent. inflate creates the tree and passes it to bind, which resolves that one
 * child or throws a NullPointerException with its resource name.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class LayoutScrollRefreshBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null in every instance, because bind constructs the binding only after finding this view.
   */
  @NonNull
  public final FrameLayout scrollRefreshFlContent;

  private LayoutScrollRefreshBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout scrollRefreshFlContent) {
    this.rootView = rootView;
    this.scrollRefreshFlContent = scrollRefreshFlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScrollRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the RelativeLayout root, not the parent, because attachToRoot is false; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.layout_scroll_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollRefreshBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing the block is left with its id.
    int id;
    missingId: {
      id = R.id.scroll_refresh_fl_content;
      FrameLayout scrollRefreshFlContent = rootView.findViewById(id);
      if (scrollRefreshFlContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LayoutScrollRefreshBinding((RelativeLayout) rootView, scrollRefreshFlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
