/*
 * Holds direct references to the views of the activity_comment_histroy layout, whose root is a
 * SmartRefreshLayout. Both inflate overloads inflate the layout and pass it to bind, which finds
 * ll_no_data and rv under the root, wraps ll_no_data in its own LayoutCommonEmptyBinding, and
 * throws at once if either is missing.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCommentHistroyBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LayoutCommonEmptyBinding llNoData;

  @NonNull
  public final RecyclerView rv;

  /**
   * The same object as the root; bind fills it by casting the root view.
   */
  @NonNull
  public final SmartRefreshLayout srf;

  private ActivityCommentHistroyBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LayoutCommonEmptyBinding llNoData, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srf) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.rv = rv;
    this.srf = srf;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentHistroyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentHistroyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so bind receives the layout's own root; parent must
    // be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_comment_histroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentHistroyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found,
    // and the exception reports only the first missing one.
    missingId: {
      id = R.id.ll_no_data;
      View llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }
      LayoutCommonEmptyBinding binding_llNoData = LayoutCommonEmptyBinding.bind(llNoData);

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      SmartRefreshLayout srf = (SmartRefreshLayout) rootView;

      return new ActivityCommentHistroyBinding((SmartRefreshLayout) rootView, binding_llNoData, rv,
          srf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
