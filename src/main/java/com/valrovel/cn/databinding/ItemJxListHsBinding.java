/*
 * Holds the views of R.layout.item_jx_list_hs: a LinearLayout root with two LinearLayouts llAll
 * and llChange, a MaxRecyclerView rv and the TextViews tvIntro and tvTitle. Inflation feeds the
 * root to bind, which resolves the five children one by one. bind then either builds the holder or
 * throws a NullPointerException naming the first id it could not find.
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
import com.valrovel.cn.widget.MaxRecyclerView;

public final class ItemJxListHsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llChange;

  @NonNull
  public final MaxRecyclerView rv;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvTitle;

  private ItemJxListHsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llChange, @NonNull MaxRecyclerView rv, @NonNull TextView tvIntro,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llAll = llAll;
    this.llChange = llChange;
    this.rv = rv;
    this.tvIntro = tvIntro;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJxListHsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJxListHsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for its layout params but not attached here, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_jx_list_hs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJxListHsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order, ll_all through tv_title, and id always holds the one being
    // tried, so the error names the first absent view; for example, a layout missing both rv and
    // tv_title reports rv.
    missingId: {
      id = R.id.ll_all;
      LinearLayout llAll = (LinearLayout) rootView.findViewById(id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_change;
      LinearLayout llChange = (LinearLayout) rootView.findViewById(id);
      if (llChange == null) {
        break missingId;
      }

      id = R.id.rv;
      // The cast requires the view with id rv to be a MaxRecyclerView or a subclass, and another
      // type throws ClassCastException rather than the missing-view error.
      MaxRecyclerView rv = (MaxRecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = (TextView) rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemJxListHsBinding((LinearLayout) rootView, llAll, llChange, rv, tvIntro,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
