/*
 * Holds the views of R.layout.item_newer_book_layout: a LinearLayout root, the CircleImageView
 * ivCover and five TextViews for author, category, date, name and status. The two inflate
 * overloads inflate the layout, optionally attach it, and pass the root to bind. bind collects all
 * six children or throws a NullPointerException naming the first id it cannot find.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.welveria.circle.CircleImageView;

public final class ItemNewerBookLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivCover;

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

  private ItemNewerBookLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivCover, @NonNull TextView tvAuthor, @NonNull TextView tvCategory,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvStatus) {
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
  public static ItemNewerBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewerBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false gives the root the parent's layout params
    // without attaching it twice, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_newer_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewerBookLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each id is stored before its lookup, so a break leaves it pointing at the failed view; the
    // six views are checked from iv_cover to tv_status and the first null stops the search.
    missingId: {
      id = R.id.iv_cover;
      // The view must be a CircleImageView, and a plain ImageView under this id throws
      // ClassCastException.
      CircleImageView ivCover = (CircleImageView) rootView.findViewById(id);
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

      return new ItemNewerBookLayoutBinding((LinearLayout) rootView, ivCover, tvAuthor, tvCategory,
          tvDate, tvName, tvStatus);
    }
    // findViewById searches the root and its descendants, so reaching here means the id is absent
    // from the whole tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
