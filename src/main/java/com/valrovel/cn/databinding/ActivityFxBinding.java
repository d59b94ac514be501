/*
 * Binds the activity_fx layout, rooted in a SmartRefreshLayout, to typed fields. inflate always
 * hands the inflated root to bind; bind resolves ll_no_data into a nested LayoutCommonEmptyBinding
 * and rv into a RecyclerView, and throws if either id is absent.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityFxBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LayoutCommonEmptyBinding llNoData;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srf;

  private ActivityFxBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LayoutCommonEmptyBinding llNoData, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srf) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.rv = rv;
    this.srf = srf;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fx, parent, false);
    // Attaching happens here rather than in the inflate call, so the view passed to bind is the
    // layout root itself; a null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ll_no_data;
      View llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }
      LayoutCommonEmptyBinding binding_llNoData = LayoutCommonEmptyBinding.bind(llNoData);

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // srf is the root view cast again, so srf and getRoot return the same object; a root that is
      // not a SmartRefreshLayout makes this cast throw.
      SmartRefreshLayout srf = (SmartRefreshLayout) rootView;

      return new ActivityFxBinding((SmartRefreshLayout) rootView, binding_llNoData, rv, srf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
