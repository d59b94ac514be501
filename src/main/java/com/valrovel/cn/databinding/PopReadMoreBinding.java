/*
 * Inflates pop_read_more and binds a cover image, a name label and two LinearLayout rows for error
 * and feedback inside a FrameLayout root. bind resolves four child IDs in a fixed order and stops
 * at the first one it cannot find, reporting that resource by name. The fl field needs no lookup
 * because it is the root itself.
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
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class PopReadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final TextView tvName;

  private PopReadMoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fl,
      @NonNull ImageView ivCover, @NonNull LinearLayout llError, @NonNull LinearLayout llFeedback,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.fl = fl;
    this.ivCover = ivCover;
    this.llError = llError;
    this.llFeedback = llFeedback;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; the view is added separately and
    // only when attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.pop_read_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fl is the root view cast, not a child found by ID, so fl and getRoot() return the same
      // object and no missing-view check applies to it.
      FrameLayout fl = (FrameLayout) rootView;
      // Checked order is iv_cover, ll_error, ll_feedback, tv_name; id always holds the ID being
      // checked, so a layout lacking ll_feedback reports ll_feedback even if tv_name is missing
      // too.
      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = (LinearLayout) rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = (LinearLayout) rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The same root is passed twice, once as the private root and once as the public fl field.
      return new PopReadMoreBinding((FrameLayout) rootView, fl, ivCover, llError, llFeedback,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
