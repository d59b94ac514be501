/*
 * Binds activity_rank: a FrameLayout root containing a NestedScrollView and two RecyclerViews
 * named rv and rv1. Each inflate overload reaches bind. bind resolves container, rv and rv1 in
 * that order and throws a NullPointerException naming the first id it does not find. Only a fully
 * resolved set is passed to the private constructor, so every field of a built binding is
 * non-null.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class ActivityRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Here R.id.container must be a NestedScrollView. In activity_novel_detail the same id names a
   * ConstraintLayout, so the expected type depends on which layout is bound.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rv1;

  private ActivityRankBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView container,
      @NonNull RecyclerView rv, @NonNull RecyclerView rv1) {
    this.rootView = rootView;
    this.container = container;
    this.rv = rv;
    this.rv1 = rv1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps the returned view the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      NestedScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Both lists are searched from the root, not from inside container, so bind succeeds
      // wherever they are placed in the tree.
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = rootView.findViewById(id);
      if (rv1 == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or ClassCastException is thrown.
      return new ActivityRankBinding((FrameLayout) rootView, container, rv, rv1);
    }
    // getResourceName maps the int id back to its name, so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
