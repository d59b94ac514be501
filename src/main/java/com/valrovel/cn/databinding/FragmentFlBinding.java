/*
 * Binds the fragment_fl layout to typed fields, in the same inflate-then-bind order used for the
 * other layouts. inflate creates the tree from R.layout.fragment_fl, adds it to the parent only on
 * request, and passes the root to bind. bind resolves ten views by id, in a fixed order, and
 * builds the binding only if all ten exist. Otherwise it throws and names the first missing id. No
 * binding is ever created with a null view.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentFlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clFemale;

  @NonNull
  public final ConstraintLayout clMale;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvStatus;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final SmartRefreshLayout srf;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; bind is the only caller, and it supplies views it has already checked for null.
   */
  private FragmentFlBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clFemale,
      @NonNull ConstraintLayout clMale, @NonNull RecyclerView rv, @NonNull RecyclerView rvStatus,
      @NonNull RecyclerView rvTab, @NonNull SmartRefreshLayout srf, @NonNull TextView tvBottom,
      @NonNull TextView tvFemale, @NonNull TextView tvMale, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.clFemale = clFemale;
    this.clMale = clMale;
    this.rv = rv;
    this.rvStatus = rvStatus;
    this.rvTab = rvTab;
    this.srf = srf;
    this.tvBottom = tvBottom;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the returned root
    // sits in no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the actual add happens below, so a null parent
    // with attachToParent false is allowed.
    View root = inflater.inflate(R.layout.fragment_fl, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails at this call with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Order matters for the error only: with cl_female and tv_status both absent, the exception
      // names cl_female, since the block is left at the first failure.
      id = R.id.cl_female;
      ConstraintLayout clFemale = rootView.findViewById(id);
      if (clFemale == null) {
        break missingId;
      }

      id = R.id.cl_male;
      ConstraintLayout clMale = rootView.findViewById(id);
      if (clMale == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_status;
      RecyclerView rvStatus = rootView.findViewById(id);
      if (rvStatus == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = rootView.findViewById(id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.srf;
      SmartRefreshLayout srf = rootView.findViewById(id);
      if (srf == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException after all ten
      // lookups have passed.
      return new FragmentFlBinding((FrameLayout) rootView, clFemale, clMale, rv, rvStatus, rvTab,
          srf, tvBottom, tvFemale, tvMale, tvStatus);
    }
    // Only reachable by a break, so id is the first id whose lookup returned null; getResourceName
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
