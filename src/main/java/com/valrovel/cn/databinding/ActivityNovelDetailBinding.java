/*
 * Binds the activity_novel_detail layout to typed fields. The root is a FrameLayout, and
 * twenty-two views are bound beneath it: action buttons, nested containers, detail text views, a
 * cover image, a scroll view and a download progress text. Each inflate overload inflates the
 * layout and hands its root to bind. bind resolves the ids one by one in field order and leaves at
 * the first missing view, which it reports by name in a NullPointerException. Only a fully
 * resolved set reaches the private constructor, so every public field of a built binding is
 * non-null.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.welveria.circle.CircleImageView;

public final class ActivityNovelDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnBack, btnRating and btnReport are ImageViews, while the other btn fields are TextViews;
   * only the TextViews accept setText.
   */
  @NonNull
  public final TextView btnAddShelf;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnListen;

  @NonNull
  public final ImageView btnRating;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnStartReading;

  /**
   * R.id.container is a shared id resolved per layout. Here it must be a ConstraintLayout, while
   * ActivityRankBinding expects a NestedScrollView under the same id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout containerBottom;

  @NonNull
  public final LinearLayout containerStatus;

  @NonNull
  public final ConstraintLayout containerTop;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView detailAuther;

  /**
   * The cover's field type is CircleImageView, so the view carrying detail_iv_cover must be of
   * that class. A plain ImageView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CircleImageView detailIvCover;

  @NonNull
  public final TextView detailScore;

  @NonNull
  public final TextView detailStatus;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailTypeAndSize;

  @NonNull
  public final ConstraintLayout rlBg;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDownloadProcess;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameters follow the same order
   * as the fields and as the lookups in bind, which keeps the long argument list aligned.
   */
  private ActivityNovelDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAddShelf,
      @NonNull ImageView btnBack, @NonNull TextView btnDownload, @NonNull TextView btnListen,
      @NonNull ImageView btnRating, @NonNull ImageView btnReport, @NonNull TextView btnShare,
      @NonNull TextView btnStartReading, @NonNull ConstraintLayout container,
      @NonNull LinearLayout containerBottom, @NonNull LinearLayout containerStatus,
      @NonNull ConstraintLayout containerTop, @NonNull FrameLayout content,
      @NonNull TextView detailAuther, @NonNull CircleImageView detailIvCover,
      @NonNull TextView detailScore, @NonNull TextView detailStatus, @NonNull TextView detailTitle,
      @NonNull TextView detailTypeAndSize, @NonNull ConstraintLayout rlBg,
      @NonNull ScrollView scrollView, @NonNull TextView tvDownloadProcess) {
    this.rootView = rootView;
    this.btnAddShelf = btnAddShelf;
    this.btnBack = btnBack;
    this.btnDownload = btnDownload;
    this.btnListen = btnListen;
    this.btnRating = btnRating;
    this.btnReport = btnReport;
    this.btnShare = btnShare;
    this.btnStartReading = btnStartReading;
    this.container = container;
    this.containerBottom = containerBottom;
    this.containerStatus = containerStatus;
    this.containerTop = containerTop;
    this.content = content;
    this.detailAuther = detailAuther;
    this.detailIvCover = detailIvCover;
    this.detailScore = detailScore;
    this.detailStatus = detailStatus;
    this.detailTitle = detailTitle;
    this.detailTypeAndSize = detailTypeAndSize;
    this.rlBg = rlBg;
    this.scrollView = scrollView;
    this.tvDownloadProcess = tvDownloadProcess;
  }

  /**
   * The return type is narrowed from View to FrameLayout, so callers need no cast to use the root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container provides layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards makes inflate return the layout root, not
    // the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_novel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of checks decides which id is reported. For example, if both btn_listen and
      // rl_bg are missing, the exception names btn_listen, because it is checked earlier.
      id = R.id.btn_add_shelf;
      TextView btnAddShelf = rootView.findViewById(id);
      if (btnAddShelf == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_download;
      TextView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_listen;
      TextView btnListen = rootView.findViewById(id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.btn_rating;
      ImageView btnRating = rootView.findViewById(id);
      if (btnRating == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ImageView btnReport = rootView.findViewById(id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_start_reading;
      TextView btnStartReading = rootView.findViewById(id);
      if (btnStartReading == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      LinearLayout containerBottom = rootView.findViewById(id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.container_status;
      LinearLayout containerStatus = rootView.findViewById(id);
      if (containerStatus == null) {
        break missingId;
      }

      id = R.id.container_top;
      ConstraintLayout containerTop = rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.content;
      // findViewById also tests the root itself, so content is whichever view in the tree matches
      // R.id.content first.
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detail_auther;
      TextView detailAuther = rootView.findViewById(id);
      if (detailAuther == null) {
        break missingId;
      }

      id = R.id.detail_iv_cover;
      CircleImageView detailIvCover = rootView.findViewById(id);
      if (detailIvCover == null) {
        break missingId;
      }

      id = R.id.detail_score;
      TextView detailScore = rootView.findViewById(id);
      if (detailScore == null) {
        break missingId;
      }

      id = R.id.detail_status;
      TextView detailStatus = rootView.findViewById(id);
      if (detailStatus == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = rootView.findViewById(id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detail_type_and_size;
      TextView detailTypeAndSize = rootView.findViewById(id);
      if (detailTypeAndSize == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      ConstraintLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_download_process;
      TextView tvDownloadProcess = rootView.findViewById(id);
      if (tvDownloadProcess == null) {
        break missingId;
      }

      // Every argument after the root was checked non-null above. The cast still requires the
      // layout root to be a FrameLayout, or ClassCastException is thrown.
      return new ActivityNovelDetailBinding((FrameLayout) rootView, btnAddShelf, btnBack,
          btnDownload, btnListen, btnRating, btnReport, btnShare, btnStartReading, container,
          containerBottom, containerStatus, containerTop, content, detailAuther, detailIvCover,
          detailScore, detailStatus, detailTitle, detailTypeAndSize, rlBg, scrollView,
          tvDownloadProcess);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing back button
    // yields "Missing required view with ID: com.valrovel.cn:id/btn_back".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so a layout missing any of these ids fails the moment bind
    // or inflate runs rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
