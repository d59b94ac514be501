/*
 * Gives typed access to layout_read_top_menu: a ConstraintLayout root, exposed both by getRoot and
 * as clTopMenu, plus the TextViews ivDownload, ivListen and ivShare and the ImageViews ivMore and
 * vBack. The inflate methods build the tree and delegate to bind. bind casts the root, resolves
 * the five children in order, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class LayoutReadTopMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, so bind makes no separate lookup for it.
   */
  @NonNull
  public final ConstraintLayout clTopMenu;

  @NonNull
  public final TextView ivDownload;

  @NonNull
  public final TextView ivListen;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView ivShare;

  @NonNull
  public final ImageView vBack;

  private LayoutReadTopMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopMenu, @NonNull TextView ivDownload,
      @NonNull TextView ivListen, @NonNull ImageView ivMore, @NonNull TextView ivShare,
      @NonNull ImageView vBack) {
    this.rootView = rootView;
    this.clTopMenu = clTopMenu;
    this.ivDownload = ivDownload;
    this.ivListen = ivListen;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.vBack = vBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_read_top_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadTopMenuBinding bind(@NonNull View rootView) {
    // The root layout doubles as clTopMenu; the other views are looked up in turn and the
    // first missing one leaves the block with its id.
    ConstraintLayout clTopMenu = (ConstraintLayout) rootView;

    // The cast above runs first, so a root of the wrong type throws ClassCastException before any
    // child is checked.
    int id;
    missingId: {
      id = R.id.iv_download;
      TextView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      TextView ivListen = rootView.findViewById(id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      // iv_share is looked up after iv_more, so if both are missing the error names iv_more.
      id = R.id.iv_share;
      TextView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.v_back;
      ImageView vBack = rootView.findViewById(id);
      if (vBack == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts give the same reference that is held
      // as clTopMenu.
      return new LayoutReadTopMenuBinding((ConstraintLayout) rootView, clTopMenu, ivDownload,
          ivListen, ivMore, ivShare, vBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
