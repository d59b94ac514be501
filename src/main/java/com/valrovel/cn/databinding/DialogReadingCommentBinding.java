/*
 * Wraps R.layout.dialog_reading_comment, a LinearLayout root holding an ImageView btnSubmit and an
 * EditText inputComment; inflate builds the tree and bind finds both by id or throws.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;

public final class DialogReadingCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSubmit;

  @NonNull
  public final EditText inputComment;

  private DialogReadingCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSubmit, @NonNull EditText inputComment) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.inputComment = inputComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadingCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadingCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root for bind; parent only supplies
    // layout parameters unless attachToParent asks for addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_reading_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadingCommentBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing id is reported after the block.
    int id;
    missingId: {
      // btn_submit is checked first, so when both ids are absent the message names btn_submit.
      id = R.id.btn_submit;
      ImageView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.input_comment;
      // A view with this id that is not an EditText fails the implicit cast with
      // ClassCastException instead of reaching the missing-view exception.
      EditText inputComment = rootView.findViewById(id);
      if (inputComment == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogReadingCommentBinding((LinearLayout) rootView, btnSubmit, inputComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
