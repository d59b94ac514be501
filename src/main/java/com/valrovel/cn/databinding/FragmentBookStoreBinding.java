/*
 * Wraps R.layout.fragment_book_store, whose root is a FitWindowsFrameLayout holding an ImageView,
 * a LinearLayout, a RecyclerView and a NoScrollViewPager. inflate builds the tree and calls bind,
 * which finds the four views by id and returns a holder only if all exist, otherwise throwing.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.valrovel.cn.widget.NoScrollViewPager;
import com.welveria.commons.fitwindows.FitWindowsFrameLayout;

public final class FragmentBookStoreBinding implements ViewBinding {
  /**
   * Declared with the FitWindowsFrameLayout type, so getRoot returns it without a cast at the call
   * site.
   */
  @NonNull
  private final FitWindowsFrameLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final NoScrollViewPager vp;

  private FragmentBookStoreBinding(@NonNull FitWindowsFrameLayout rootView,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llTop, @NonNull RecyclerView rvTab,
      @NonNull NoScrollViewPager vp) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.llTop = llTop;
    this.rvTab = rvTab;
    this.vp = vp;
  }

  @Override
  @NonNull
  public FitWindowsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind requires; attachment, if
    // asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookStoreBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing id is reported after the block.
    int id;
    missingId: {
      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = rootView.findViewById(id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.vp;
      // The assignment casts to NoScrollViewPager, so a view with id vp of another class throws
      // ClassCastException, while a missing one breaks to the exception below.
      NoScrollViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FitWindowsFrameLayout, even with all four
      // children present.
      return new FragmentBookStoreBinding((FitWindowsFrameLayout) rootView, ivSearch, llTop, rvTab,
          vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
