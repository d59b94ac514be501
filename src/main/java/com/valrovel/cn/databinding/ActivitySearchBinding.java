/*
 * Binds the search screen's layout, activity_search, whose root is a LinearLayout. inflate builds
 * the tree and passes its root to bind, which finds the eight required children by ID and hands
 * them to the private constructor, which stores them in final fields. Lookups run in a fixed
 * order, and the first absent child ends bind with an exception naming its ID, so a returned
 * binding has no null fields.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final LinearLayout containerTop;

  /**
   * Found in bind with a cast to EditText, so the element at et_search must be an EditText or a
   * subclass.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A second RecyclerView, kept apart from recycler by its own ID, recycler_hint; each is looked
   * up separately.
   */
  @NonNull
  public final RecyclerView recyclerHint;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClear,
      @NonNull LinearLayout containerTop, @NonNull EditText etSearch, @NonNull ImageView ivBack,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerHint, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.containerTop = containerTop;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.llSearch = llSearch;
    this.recycler = recycler;
    this.recyclerHint = recyclerHint;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching the root anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters fit it; attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's ID;
    // falling through to the return means every lookup succeeded.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = (ImageView) rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.container_top;
      LinearLayout containerTop = (LinearLayout) rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = (LinearLayout) rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_hint;
      RecyclerView recyclerHint = (RecyclerView) rootView.findViewById(id);
      if (recyclerHint == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = (TextView) rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if activity_search's root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, btnClear, containerTop, etSearch,
          ivBack, llSearch, recycler, recyclerHint, tvSearch);
    }
    // Converts the numeric ID to a readable name such as one ending in id/et_search for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
