/*
 * Binds the chapter picker dialog's layout, dialog_listen_book_chapter_select, to its LinearLayout
 * root, a close button and a list. bind finds both children by ID and throws an exception naming
 * the first one absent; otherwise the private constructor stores them.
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
import com.valrovel.cn.widget.MaxHeightRecyclerView;

public final class DialogListenBookChapterSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * Found with a cast to the app's MaxHeightRecyclerView, so the element at this ID must be that
   * class or a subclass.
   */
  @NonNull
  public final MaxHeightRecyclerView recycler;

  private DialogListenBookChapterSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose, @NonNull MaxHeightRecyclerView recycler) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenBookChapterSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenBookChapterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_listen_book_chapter_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenBookChapterSelectBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the missing view's ID; btn_close is checked before
    // recycler.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = (TextView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.recycler;
      MaxHeightRecyclerView recycler = (MaxHeightRecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires a LinearLayout root.
      return new DialogListenBookChapterSelectBinding((LinearLayout) rootView, btnClose, recycler);
    }
    // The resource name, such as one ending in id/recycler, makes the exception say which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
