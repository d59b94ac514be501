/*
 * Binds the fragment_intro layout, whose root is a LinearLayout, to typed fields. Both inflate
 * methods end in bind. bind looks up thirteen views in a fixed order and stops at the first id
 * that finds nothing. In that case it throws with the resource name of that id; otherwise it
 * passes all thirteen views and the root to the private constructor. The result is a holder whose
 * fields are all final and non-null, tied to one inflated tree. getRoot is the only way to reach
 * that tree's root.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.valrovel.cn.widget.MaxRecyclerView;

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnQuickRead is a LinearLayout nested inside the root, a different view from rootView.
   */
  @NonNull
  public final LinearLayout btnQuickRead;

  @NonNull
  public final ConstraintLayout containerIndex;

  @NonNull
  public final TextView index;

  @NonNull
  public final ImageView indexArrow;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final TextView quickReadTitle;

  @NonNull
  public final TextView quickReadTv;

  @NonNull
  public final TextView quickReadTvFull;

  /**
   * Typed as MaxRecyclerView, so the view with id rv in fragment_intro must be of that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaxRecyclerView rv;

  @NonNull
  public final TextView titleTvCopyright;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvIndexLastChapterName;

  @NonNull
  public final TextView tvIndexLastUpdate;

  /**
   * Only bind calls this, after checking every view for null, so each field is set exactly once to
   * a view of this tree.
   */
  private FragmentIntroBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnQuickRead,
      @NonNull ConstraintLayout containerIndex, @NonNull TextView index,
      @NonNull ImageView indexArrow, @NonNull TextView introTv, @NonNull TextView quickReadTitle,
      @NonNull TextView quickReadTv, @NonNull TextView quickReadTvFull, @NonNull MaxRecyclerView rv,
      @NonNull TextView titleTvCopyright, @NonNull TextView tvCopyright,
      @NonNull TextView tvIndexLastChapterName, @NonNull TextView tvIndexLastUpdate) {
    this.rootView = rootView;
    this.btnQuickRead = btnQuickRead;
    this.containerIndex = containerIndex;
    this.index = index;
    this.indexArrow = indexArrow;
    this.introTv = introTv;
    this.quickReadTitle = quickReadTitle;
    this.quickReadTv = quickReadTv;
    this.quickReadTvFull = quickReadTvFull;
    this.rv = rv;
    this.titleTvCopyright = titleTvCopyright;
    this.tvCopyright = tvCopyright;
    this.tvIndexLastChapterName = tvIndexLastChapterName;
    this.tvIndexLastUpdate = tvIndexLastUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither gives the root a parent nor attaches it; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps parent-derived layout params on the
    // root, while the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with attachToParent true and parent null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Views are checked in this order, so if btn_quick_read and tv_copyright are both absent,
      // only btn_quick_read is named in the error.
      id = R.id.btn_quick_read;
      // findViewById looks through rootView and its descendants and includes rootView itself; each
      // result is cast to the declared type on assignment.
      LinearLayout btnQuickRead = rootView.findViewById(id);
      if (btnQuickRead == null) {
        break missingId;
      }

      id = R.id.container_index;
      ConstraintLayout containerIndex = rootView.findViewById(id);
      if (containerIndex == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = rootView.findViewById(id);
      if (index == null) {
        break missingId;
      }

      id = R.id.index_arrow;
      ImageView indexArrow = rootView.findViewById(id);
      if (indexArrow == null) {
        break missingId;
      }

      id = R.id.intro_tv;
      TextView introTv = rootView.findViewById(id);
      if (introTv == null) {
        break missingId;
      }

      id = R.id.quick_read_title;
      TextView quickReadTitle = rootView.findViewById(id);
      if (quickReadTitle == null) {
        break missingId;
      }

      id = R.id.quick_read_tv;
      TextView quickReadTv = rootView.findViewById(id);
      if (quickReadTv == null) {
        break missingId;
      }

      id = R.id.quick_read_tv_full;
      TextView quickReadTvFull = rootView.findViewById(id);
      if (quickReadTvFull == null) {
        break missingId;
      }

      id = R.id.rv;
      // Like every lookup here, a view with this id but of a class that is not MaxRecyclerView
      // throws ClassCastException rather than taking the missing-view path.
      MaxRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_tv_copyright;
      TextView titleTvCopyright = rootView.findViewById(id);
      if (titleTvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_index_last_chapter_name;
      TextView tvIndexLastChapterName = rootView.findViewById(id);
      if (tvIndexLastChapterName == null) {
        break missingId;
      }

      id = R.id.tv_index_last_update;
      TextView tvIndexLastUpdate = rootView.findViewById(id);
      if (tvIndexLastUpdate == null) {
        break missingId;
      }

      // The root of fragment_intro must be a LinearLayout, or this cast throws ClassCastException
      // even though every child view was found.
      return new FragmentIntroBinding((LinearLayout) rootView, btnQuickRead, containerIndex, index,
          indexArrow, introTv, quickReadTitle, quickReadTv, quickReadTvFull, rv, titleTvCopyright,
          tvCopyright, tvIndexLastChapterName, tvIndexLastUpdate);
    }
    // Only a break reaches here, so id holds the first failed id; getResourceName turns it into a
    // name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves the method with no binding at all, so callers never get a partial set
    // of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
