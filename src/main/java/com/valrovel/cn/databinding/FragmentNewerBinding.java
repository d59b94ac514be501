/*
 * Inflates fragment_newer, or wraps a root that is already inflated, checks that the list and the
 * refresh layout are present, and exposes them next to the FrameLayout root. Both inflate
 * overloads end in bind.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrovel.cn.R;

/**
 * Views of fragment_newer: a FrameLayout root holding the refresh layout srf and its list recycler.
 */
public final class FragmentNewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout srf;

  private FragmentNewerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout srf) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.srf = srf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to build layout params from
    // and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added by hand afterwards. This keeps
    // root as the inflated view, whereas attaching through the inflater would return the parent.
    // The parent is still passed so that its layout params apply.
    View root = inflater.inflate(R.layout.fragment_newer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id naming the missing view for the message below.
    int id;
    missingId: {
      id = R.id.recycler;
      // recycler is checked before srf, so when both are absent the message names recycler.
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.srf;
      SmartRefreshLayout srf = (SmartRefreshLayout) rootView.findViewById(id);
      if (srf == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentNewerBinding((FrameLayout) rootView, recycler, srf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
