/*
 * Binds one book row: the cover image and the author, category, date, name and status texts. They
 * are taken from a LinearLayout root that is either freshly inflated from item_h_chuizhi or passed
 * to bind.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

/**
 * Views of item_h_chuizhi, one vertical book row: a LinearLayout root with the cover and five
 * TextViews. All six views are required.
 */
public final class ItemHChuizhiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ItemHChuizhiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvAuthor, @NonNull TextView tvCategory, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvCategory = tvCategory;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHChuizhiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's layout_width and layout_height from the layout are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHChuizhiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating rather than by the inflater, so root stays the row
    // view that bind expects, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_h_chuizhi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHChuizhiBinding bind(@NonNull View rootView) {
    // Lookups stop at the first absent view, and id names it in the message below.
    int id;
    missingId: {
      // The checks run in the order cover, author, category, date, name, status. When several
      // views are absent, only the first in that order is reported.
      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = (TextView) rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = (TextView) rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout fails with ClassCastException if the layout's root
      // changes type.
      return new ItemHChuizhiBinding((LinearLayout) rootView, ivCover, tvAuthor, tvCategory,
          tvDate, tvName, tvStatus);
    }
    // getResourceName gives the full name, such as com.valrovel.cn:id/tv_status, so the message
    // shows exactly which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as a NullPointerException even though nothing was dereferenced, so callers
    // that catch by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
