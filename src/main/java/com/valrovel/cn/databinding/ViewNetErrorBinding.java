/*
 * Inflates view_net_error and binds an image, a text view and the RelativeLayout root, which the
 * rlEmptyView field also exposes. bind looks up the two children by ID and takes the root by cast.
 * If a child is missing, the labeled block is left early and the last assigned id names the
 * missing view in the exception.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class ViewNetErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bookShelfIvEmpty;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final TextView tvEmptyView;

  private ViewNetErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bookShelfIvEmpty, @NonNull RelativeLayout rlEmptyView,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.bookShelfIvEmpty = bookShelfIvEmpty;
    this.rlEmptyView = rlEmptyView;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // book_shelf_iv_empty is checked before tvEmptyView, so when both are missing the message
      // names book_shelf_iv_empty.
      id = R.id.book_shelf_iv_empty;
      ImageView bookShelfIvEmpty = (ImageView) rootView.findViewById(id);
      if (bookShelfIvEmpty == null) {
        break missingId;
      }

      // This is the root cast, not a lookup; it sits between the two checks but leaves id
      // untouched, so a later failure still reports tvEmptyView.
      RelativeLayout rlEmptyView = (RelativeLayout) rootView;

      id = R.id.tvEmptyView;
      TextView tvEmptyView = (TextView) rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // rootView and rlEmptyView are the same object passed twice.
      return new ViewNetErrorBinding((RelativeLayout) rootView, bookShelfIvEmpty, rlEmptyView,
          tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
