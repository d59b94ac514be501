/*
 * Binds the share dialog's layout, dialog_common_share_layout, whose root is a ConstraintLayout,
 * to typed references for its five required children. inflate creates the tree and bind finds each
 * child by ID, throwing on the first one absent, before the private constructor stores them in
 * final fields.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class DialogCommonShareLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * Declared as a plain View, so a view of any class with the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tips;

  /**
   * Private; instances come only from bind once every child has been found.
   */
  private DialogCommonShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull View divider, @NonNull ImageView ivCode,
      @NonNull RecyclerView recycler, @NonNull TextView tips) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.divider = divider;
    this.ivCode = ivCode;
    this.recycler = recycler;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root fitting layout parameters, while attaching happens only
    // through the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw with id left at the missing view's ID, so later
    // lookups are skipped.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed because the field is a plain View; only presence is checked.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = (ImageView) rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogCommonShareLayoutBinding((ConstraintLayout) rootView, btnCancel, divider,
          ivCode, recycler, tips);
    }
    // Turns the ID into its resource name, for example one ending in id/iv_code, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
