/*
 * Binds the layout_header_search_history view tree to typed fields: the ImageView ivDelete and the
 * RecyclerView rvHistory, both under a ConstraintLayout root. inflate creates the tree, adds it to
 * a parent only on request, and hands the root to bind. bind resolves both children by id and
 * either returns a binding or throws a NullPointerException for the first one it cannot find.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class LayoutHeaderSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvHistory;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private LayoutHeaderSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull RecyclerView rvHistory) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.rvHistory = rvHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderSearchHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      // ivDelete is checked first, so if both views are absent the error names iv_delete, not
      // rv_history.
      id = R.id.rv_history;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      return new LayoutHeaderSearchHistoryBinding((ConstraintLayout) rootView, ivDelete,
          rvHistory);
    }
    // getResourceName turns the int id into its full name, so the message identifies the view
    // rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
