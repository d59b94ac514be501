/*
 * Finds the cancel and continue buttons in a given root view and holds them together with that
 * root. bind is the only way to get an instance, since the constructor is private and no inflate
 * method exists here.
 */
package com.valrovel.cn.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

/**
 * Views of activity_cancellation: the two buttons of the account-deletion screen.
 */
public final class ActivityCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnContinue;

  private ActivityCancellationBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run cancel first, then continue. The first miss leaves id set to that view's id,
    // so the exception names it.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new ActivityCancellationBinding((LinearLayout) rootView, btnCancel, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
