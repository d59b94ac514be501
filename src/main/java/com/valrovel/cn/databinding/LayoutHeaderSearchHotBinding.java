/*
 * Exposes the views of layout_header_search_hot under a ConstraintLayout root: the TextViews
 * btnChange, tvIntro and tvTitle and the RecyclerView rv. inflate builds the tree, attaches it
 * only on request and delegates to bind. bind resolves the four children in a fixed order and
 * either returns a fully populated binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class LayoutHeaderSearchHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChange;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvTitle;

  private LayoutHeaderSearchHotBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChange, @NonNull RecyclerView rv, @NonNull TextView tvIntro,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.rv = rv;
    this.tvIntro = tvIntro;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params, so the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderSearchHotBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    // The lookup order btn_change, rv, tv_intro, tv_title decides which id is reported: with both
    // rv and tv_title absent, the break at rv fires first and the message names rv.
    missingId: {
      id = R.id.btn_change;
      TextView btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what the @NonNull fields
      // promise.
      return new LayoutHeaderSearchHotBinding((ConstraintLayout) rootView, btnChange, rv, tvIntro,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
