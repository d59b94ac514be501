/*
 * Gives typed access to 21 views of the activity_listen_book layout, whose root is a
 * ConstraintLayout. inflate creates the layout detached, optionally adds it to a parent, and
 * passes the root to bind. bind looks up each id in turn under the root, assigns it to a local of
 * the matching widget type, and builds the object only when every view was found; otherwise it
 * throws, naming the first absent id.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.welveria.circle.CircleImageView;

public final class ActivityListenBookBinding implements ViewBinding {
  /**
   * The layout root; unlike the SmartRefreshLayout-rooted bindings, no public field repeats it, so
   * getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgBlur;

  @NonNull
  public final TextView btnAddShelf;

  @NonNull
  public final ImageView btnBackward;

  @NonNull
  public final TextView btnChapter;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final TextView btnSpeed;

  @NonNull
  public final TextView btnTimer;

  @NonNull
  public final LinearLayout containerBottom;

  /**
   * A ConstraintLayout nested inside the root; it is a separate view from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerTop;

  /**
   * Typed as CircleImageView from an outside library, so the layout must declare that class, or a
   * subclass, for this id.
   */
  @NonNull
  public final CircleImageView ivCover;

  @NonNull
  public final ImageView ivMinMode;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPre;

  /**
   * The element with this id must be a SeekBar or a subclass for the typed lookup in bind to
   * succeed.
   */
  @NonNull
  public final SeekBar listenSeekbar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the same order as the lookups in bind, which passes them by position, so
   * adding a view means changing the field, this list and the call in bind together.
   */
  private ActivityListenBookBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgBlur,
      @NonNull TextView btnAddShelf, @NonNull ImageView btnBackward, @NonNull TextView btnChapter,
      @NonNull TextView btnDownload, @NonNull ImageView btnForward, @NonNull TextView btnSpeed,
      @NonNull TextView btnTimer, @NonNull LinearLayout containerBottom,
      @NonNull ConstraintLayout containerTop, @NonNull CircleImageView ivCover,
      @NonNull ImageView ivMinMode, @NonNull ImageView ivNext, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPre, @NonNull SeekBar listenSeekbar, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvDesc, @NonNull TextView tvDuration, @NonNull TextView tvFinish,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgBlur = bgBlur;
    this.btnAddShelf = btnAddShelf;
    this.btnBackward = btnBackward;
    this.btnChapter = btnChapter;
    this.btnDownload = btnDownload;
    this.btnForward = btnForward;
    this.btnSpeed = btnSpeed;
    this.btnTimer = btnTimer;
    this.containerBottom = containerBottom;
    this.containerTop = containerTop;
    this.ivCover = ivCover;
    this.ivMinMode = ivMinMode;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivPre = ivPre;
    this.listenSeekbar = listenSeekbar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDesc = tvDesc;
    this.tvDuration = tvDuration;
    this.tvFinish = tvFinish;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so layout parameters declared on the root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root; addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_listen_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in alphabetical order of id, from bg_blur to tv_title; a break leaves id set to
    // the first missing view's id, and later views are never checked.
    missingId: {
      id = R.id.bg_blur;
      // findViewById searches the root and its descendants; assigning the result to a typed local
      // throws ClassCastException if the view found has another type.
      ImageView bgBlur = rootView.findViewById(id);
      if (bgBlur == null) {
        break missingId;
      }

      id = R.id.btn_add_shelf;
      TextView btnAddShelf = rootView.findViewById(id);
      if (btnAddShelf == null) {
        break missingId;
      }

      id = R.id.btn_backward;
      ImageView btnBackward = rootView.findViewById(id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btn_chapter;
      TextView btnChapter = rootView.findViewById(id);
      if (btnChapter == null) {
        break missingId;
      }

      id = R.id.btn_download;
      TextView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      ImageView btnForward = rootView.findViewById(id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      TextView btnSpeed = rootView.findViewById(id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      TextView btnTimer = rootView.findViewById(id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      LinearLayout containerBottom = rootView.findViewById(id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.container_top;
      ConstraintLayout containerTop = rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      CircleImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_min_mode;
      ImageView ivMinMode = rootView.findViewById(id);
      if (ivMinMode == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = rootView.findViewById(id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.listen_seekbar;
      SeekBar listenSeekbar = rootView.findViewById(id);
      if (listenSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      // The last check; reaching the constructor means all 21 views were found.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type fails with ClassCastException rather than the missing-view error.
      return new ActivityListenBookBinding((ConstraintLayout) rootView, bgBlur, btnAddShelf,
          btnBackward, btnChapter, btnDownload, btnForward, btnSpeed, btnTimer, containerBottom,
          containerTop, ivCover, ivMinMode, ivNext, ivPlay, ivPre, listenSeekbar, tvCurrentTime,
          tvDesc, tvDuration, tvFinish, tvTitle);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
