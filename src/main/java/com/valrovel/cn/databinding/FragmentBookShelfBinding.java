/*
 * Wraps R.layout.fragment_book_shelf, whose FrameLayout root holds a LinearLayout, four image
 * views, three RecyclerViews and two text views. inflate builds the tree and calls bind, which
 * looks all ten up by id in declaration order and keeps them with the root in public final fields.
 * The holder is created only when every lookup succeeds and the root casts to FrameLayout;
 * otherwise bind throws.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class FragmentBookShelfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always a different object from rootView, since the root is cast to FrameLayout and this field
   * holds a LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivControl;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivManager;

  @NonNull
  public final ImageView ivMessage;

  /**
   * recycleView, recycleViewBlock and recycleViewBlockHead are three separate lookups on three
   * ids; bind does not relate them or attach adapters.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RecyclerView recycleViewBlock;

  @NonNull
  public final RecyclerView recycleViewBlockHead;

  @NonNull
  public final TextView tvBookTotal;

  @NonNull
  public final TextView tvReadTime;

  /**
   * Private; bind is the only caller, and it passes only views that were found.
   */
  private FragmentBookShelfBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivControl, @NonNull ImageView ivHistory, @NonNull ImageView ivManager,
      @NonNull ImageView ivMessage, @NonNull RecyclerView recycleView,
      @NonNull RecyclerView recycleViewBlock, @NonNull RecyclerView recycleViewBlockHead,
      @NonNull TextView tvBookTotal, @NonNull TextView tvReadTime) {
    this.rootView = rootView;
    this.container = container;
    this.ivControl = ivControl;
    this.ivHistory = ivHistory;
    this.ivManager = ivManager;
    this.ivMessage = ivMessage;
    this.recycleView = recycleView;
    this.recycleViewBlock = recycleViewBlock;
    this.recycleViewBlockHead = recycleViewBlockHead;
    this.tvBookTotal = tvBookTotal;
    this.tvReadTime = tvReadTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false; the explicit addView attaches
    // it afterwards, and fails with NullPointerException if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_book_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookShelfBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing id is reported after the block.
    int id;
    missingId: {
      // Each step stores the id before searching; with container found and iv_control absent, the
      // break leaves id equal to R.id.iv_control and the message names it.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_control;
      ImageView ivControl = rootView.findViewById(id);
      if (ivControl == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = rootView.findViewById(id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_manager;
      ImageView ivManager = rootView.findViewById(id);
      if (ivManager == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      // findViewById also matches the root itself, but the root is a FrameLayout, so a
      // RecyclerView found here is one of its descendants.
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.recycle_view_block;
      RecyclerView recycleViewBlock = rootView.findViewById(id);
      if (recycleViewBlock == null) {
        break missingId;
      }

      id = R.id.recycle_view_block_head;
      RecyclerView recycleViewBlockHead = rootView.findViewById(id);
      if (recycleViewBlockHead == null) {
        break missingId;
      }

      id = R.id.tv_book_total;
      TextView tvBookTotal = rootView.findViewById(id);
      if (tvBookTotal == null) {
        break missingId;
      }

      id = R.id.tv_read_time;
      TextView tvReadTime = rootView.findViewById(id);
      if (tvReadTime == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a FrameLayout, after all ten lookups have
      // passed.
      return new FragmentBookShelfBinding((FrameLayout) rootView, container, ivControl, ivHistory,
          ivManager, ivMessage, recycleView, recycleViewBlock, recycleViewBlockHead, tvBookTotal,
          tvReadTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
