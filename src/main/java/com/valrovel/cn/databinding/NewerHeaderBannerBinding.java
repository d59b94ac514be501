/*
 * Holds the views of newer_header_banner: an ImageView ivTop and a HorizontalRecyclerView rvBanner
 * under a FrameLayout root. The inflate overloads create the tree and hand its root to bind. bind
 * finds both children by id and returns a binding, or throws a NullPointerException naming the
 * first one missing.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.valrovel.cn.widget.HorizontalRecyclerView;

public final class NewerHeaderBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTop;

  /**
   * Typed as HorizontalRecyclerView from com.valrovel.cn.widget, and bind's lookup casts the found
   * view to that class.
   */
  @NonNull
  public final HorizontalRecyclerView rvBanner;

  private NewerHeaderBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTop,
      @NonNull HorizontalRecyclerView rvBanner) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.rvBanner = rvBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewerHeaderBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewerHeaderBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the FrameLayout root that bind expects.
    View root = inflater.inflate(R.layout.newer_header_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewerHeaderBannerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      HorizontalRecyclerView rvBanner = rootView.findViewById(id);
      if (rvBanner == null) {
        break missingId;
      }

      return new NewerHeaderBannerBinding((FrameLayout) rootView, ivTop, rvBanner);
    }
    // Example: when ivTop is found but rvBanner is not, id is R.id.rv_banner here, and the message
    // ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
