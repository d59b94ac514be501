/*
 * Binds layout_novel_loadmore_footer, a FrameLayout root holding three TextViews: containerError,
 * containerLoading and containerNoMore. inflate produces the tree and hands it to bind, which
 * requires all three children and returns them as one binding. Every field is final, so the root
 * and each view stay the same objects for the binding's whole life.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class LayoutNovelLoadmoreFooterBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView containerError;

  @NonNull
  public final TextView containerLoading;

  @NonNull
  public final TextView containerNoMore;

  private LayoutNovelLoadmoreFooterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView containerError, @NonNull TextView containerLoading,
      @NonNull TextView containerNoMore) {
    this.rootView = rootView;
    this.containerError = containerError;
    this.containerLoading = containerLoading;
    this.containerNoMore = containerNoMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNovelLoadmoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNovelLoadmoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_novel_loadmore_footer, parent, false);
    // If attachToParent is true and parent is null, this fails with a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNovelLoadmoreFooterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.container_error;
      TextView containerError = rootView.findViewById(id);
      if (containerError == null) {
        break missingId;
      }

      id = R.id.container_loading;
      TextView containerLoading = rootView.findViewById(id);
      if (containerLoading == null) {
        break missingId;
      }

      // Checked last: if only this view is missing, the two earlier views were found, but no
      // binding is made and the error names container_no_more.
      id = R.id.container_no_more;
      TextView containerNoMore = rootView.findViewById(id);
      if (containerNoMore == null) {
        break missingId;
      }

      return new LayoutNovelLoadmoreFooterBinding((FrameLayout) rootView, containerError,
          containerLoading, containerNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
