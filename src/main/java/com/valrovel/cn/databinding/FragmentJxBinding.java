/*
 * Binds the fragment_jx layout to typed fields. It works like the fragment_female binding, with
 * one more required view, a NestedScrollView looked up first. inflate builds the tree from
 * R.layout.fragment_jx and attaches it to the parent only when asked, then calls bind. bind
 * resolves fifteen views one at a time and stops at the first id that has no view, throwing with
 * that id's resource name. When all fifteen are found, they and the root go to the private
 * constructor. A returned binding therefore always has every field set to a non-null view of one
 * tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.valrovel.cn.widget.HorizontalRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentJxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Required like every other view: a fragment_jx without a NestedScrollView with id container
   * makes bind throw before any other lookup runs.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flFl;

  @NonNull
  public final FrameLayout flPhb;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llNav;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final HorizontalRecyclerView rvBanner;

  @NonNull
  public final SmartRefreshLayout srf;

  @NonNull
  public final TextView tvIntro1;

  @NonNull
  public final TextView tvIntro2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private, with bind as its only caller, so every argument has already passed its null check.
   */
  private FragmentJxBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView container,
      @NonNull FrameLayout fl, @NonNull FrameLayout flFl, @NonNull FrameLayout flPhb,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView ivTop,
      @NonNull LinearLayout llNav, @NonNull RecyclerView rv,
      @NonNull HorizontalRecyclerView rvBanner, @NonNull SmartRefreshLayout srf,
      @NonNull TextView tvIntro1, @NonNull TextView tvIntro2, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.container = container;
    this.fl = fl;
    this.flFl = flFl;
    this.flPhb = flPhb;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivTop = ivTop;
    this.llNav = llNav;
    this.rv = rv;
    this.rvBanner = rvBanner;
    this.srf = srf;
    this.tvIntro1 = tvIntro1;
    this.tvIntro2 = tvIntro2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root starts with no container and the
    // caller must add getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attach false, the inflater builds layout params for the root from the
    // parent without adding it; the addView below adds it when requested.
    View root = inflater.inflate(R.layout.fragment_jx, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // container is checked first, so if it and rv_banner are both absent the exception names
      // container, not rv_banner.
      id = R.id.container;
      // findViewById searches the whole tree under rootView, including rootView; a view with this
      // id but another class throws ClassCastException on assignment.
      NestedScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl_fl;
      FrameLayout flFl = rootView.findViewById(id);
      if (flFl == null) {
        break missingId;
      }

      id = R.id.fl_phb;
      FrameLayout flPhb = rootView.findViewById(id);
      if (flPhb == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_nav;
      LinearLayout llNav = rootView.findViewById(id);
      if (llNav == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      HorizontalRecyclerView rvBanner = rootView.findViewById(id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.srf;
      SmartRefreshLayout srf = rootView.findViewById(id);
      if (srf == null) {
        break missingId;
      }

      id = R.id.tv_intro1;
      TextView tvIntro1 = rootView.findViewById(id);
      if (tvIntro1 == null) {
        break missingId;
      }

      id = R.id.tv_intro2;
      TextView tvIntro2 = rootView.findViewById(id);
      if (tvIntro2 == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The root of fragment_jx must be a FrameLayout; otherwise this cast throws
      // ClassCastException after all fifteen lookups have passed.
      return new FragmentJxBinding((FrameLayout) rootView, container, fl, flFl, flPhb, iv1, iv2,
          ivTop, llNav, rv, rvBanner, srf, tvIntro1, tvIntro2, tvTitle1, tvTitle2);
    }
    // Reachable only from a break, so id is the first id whose lookup gave null; getResourceName
    // builds the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with any field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
