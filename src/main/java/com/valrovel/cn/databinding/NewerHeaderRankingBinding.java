/*
 * Inflates newer_header_ranking and binds its root LinearLayout, a SlidingTabLayout tab strip and
 * a MyViewPager. The view lookup happens once, in bind, so the fields are fixed for the life of
 * the binding. Pairing the tab strip with the pager is left to the caller.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrovel.cn.R;
import com.valrovel.cn.widget.MyViewPager;

public final class NewerHeaderRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tab;

  @NonNull
  public final MyViewPager vp;

  private NewerHeaderRankingBinding(@NonNull LinearLayout rootView, @NonNull SlidingTabLayout tab,
      @NonNull MyViewPager vp) {
    this.rootView = rootView;
    this.tab = tab;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewerHeaderRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewerHeaderRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The no-parent overload passes null and false, so the root is created detached and without
    // parent-derived layout params; with a parent, only attachToParent decides whether it is
    // added.
    View root = inflater.inflate(R.layout.newer_header_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewerHeaderRankingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, tab then vp, and each missing view breaks out of the block; if both
    // are absent, the message names only tab, the first one checked.
    missingId: {
      id = R.id.tab;
      SlidingTabLayout tab = (SlidingTabLayout) rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vp;
      MyViewPager vp = (MyViewPager) rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a LinearLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new NewerHeaderRankingBinding((LinearLayout) rootView, tab, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
