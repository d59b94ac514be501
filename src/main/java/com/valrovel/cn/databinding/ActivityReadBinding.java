/*
 * Binds the reading screen's layout, activity_read, to typed view references. inflate builds the
 * view tree from that layout and hands its root to bind, which looks up each required child by ID,
 * casts it to its declared type and passes them all to the private constructor. The root itself
 * must be a DrawerLayout. Any absent child makes bind throw before an instance exists, so a
 * returned binding has every field set and callers use its fields instead of repeated lookups.
 */
package com.valrovel.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrovel.cn.R;
import com.valrovel.cn.framework.widget.page.PageView;

/**
 * Holds one final reference per required view of the reading layout; each is set once in the
 * constructor and never reassigned.
 */
public final class ActivityReadBinding implements ViewBinding {
  /**
   * The inflated root; readDlSlide refers to this same object, because bind reuses the root
   * instead of searching for a child drawer.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView btnAddBookshelf;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnCommentList;

  @NonNull
  public final ImageView btnIndex;

  @NonNull
  public final FrameLayout containerAdBottom;

  @NonNull
  public final ConstraintLayout containerTop;

  @NonNull
  public final TextView ivDownload;

  @NonNull
  public final TextView ivListen;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView ivShare;

  @NonNull
  public final DrawerLayout readDlSlide;

  @NonNull
  public final LinearLayout readLlBottomMenu;

  /**
   * Found in bind with a cast to PageView, so the element at read_pv_page must be that class or a
   * subclass.
   */
  @NonNull
  public final PageView readPvPage;

  @NonNull
  public final SeekBar readSbChapterProgress;

  @NonNull
  public final TextView readTvCategory;

  @NonNull
  public final TextView readTvNextChapter;

  @NonNull
  public final TextView readTvNightMode;

  @NonNull
  public final TextView readTvPageTip;

  @NonNull
  public final TextView readTvPreChapter;

  @NonNull
  public final TextView readTvSetting;

  @NonNull
  public final RecyclerView recyclerCategory;

  @NonNull
  public final TextView tvCategoryTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityReadBinding(@NonNull DrawerLayout rootView, @NonNull TextView btnAddBookshelf,
      @NonNull ImageView btnBack, @NonNull TextView btnComment, @NonNull TextView btnCommentList,
      @NonNull ImageView btnIndex, @NonNull FrameLayout containerAdBottom,
      @NonNull ConstraintLayout containerTop, @NonNull TextView ivDownload,
      @NonNull TextView ivListen, @NonNull ImageView ivMore, @NonNull TextView ivShare,
      @NonNull DrawerLayout readDlSlide, @NonNull LinearLayout readLlBottomMenu,
      @NonNull PageView readPvPage, @NonNull SeekBar readSbChapterProgress,
      @NonNull TextView readTvCategory, @NonNull TextView readTvNextChapter,
      @NonNull TextView readTvNightMode, @NonNull TextView readTvPageTip,
      @NonNull TextView readTvPreChapter, @NonNull TextView readTvSetting,
      @NonNull RecyclerView recyclerCategory, @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.btnAddBookshelf = btnAddBookshelf;
    this.btnBack = btnBack;
    this.btnComment = btnComment;
    this.btnCommentList = btnCommentList;
    this.btnIndex = btnIndex;
    this.containerAdBottom = containerAdBottom;
    this.containerTop = containerTop;
    this.ivDownload = ivDownload;
    this.ivListen = ivListen;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.readDlSlide = readDlSlide;
    this.readLlBottomMenu = readLlBottomMenu;
    this.readPvPage = readPvPage;
    this.readSbChapterProgress = readSbChapterProgress;
    this.readTvCategory = readTvCategory;
    this.readTvNextChapter = readTvNextChapter;
    this.readTvNightMode = readTvNightMode;
    this.readTvPageTip = readTvPageTip;
    this.readTvPreChapter = readTvPreChapter;
    this.readTvSetting = readTvSetting;
    this.recyclerCategory = recyclerCategory;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  /**
   * Returns the DrawerLayout root, which is the view to hand to setContentView or to a container;
   * it is the same object as readDlSlide.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout parameters for
    // the root that suit the parent's type; the attach itself is done below, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_read, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; a failed lookup breaks out with this value
    // unchanged, so the error names the first missing view.
    int id;
    // Labeled block: each failed lookup breaks to the throw after the block and skips all later
    // lookups, and only a full pass reaches the return.
    missingId: {
      id = R.id.btn_add_bookshelf;
      // findViewById searches the root and its descendants; if the view with this ID has a
      // different type, the cast throws ClassCastException, which is separate from the
      // missing-view error below.
      TextView btnAddBookshelf = (TextView) rootView.findViewById(id);
      if (btnAddBookshelf == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      TextView btnComment = (TextView) rootView.findViewById(id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_comment_list;
      TextView btnCommentList = (TextView) rootView.findViewById(id);
      if (btnCommentList == null) {
        break missingId;
      }

      id = R.id.btn_index;
      ImageView btnIndex = (ImageView) rootView.findViewById(id);
      if (btnIndex == null) {
        break missingId;
      }

      id = R.id.container_ad_bottom;
      FrameLayout containerAdBottom = (FrameLayout) rootView.findViewById(id);
      if (containerAdBottom == null) {
        break missingId;
      }

      id = R.id.container_top;
      ConstraintLayout containerTop = (ConstraintLayout) rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.iv_download;
      TextView ivDownload = (TextView) rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      TextView ivListen = (TextView) rootView.findViewById(id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_share;
      TextView ivShare = (TextView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // No lookup here: the drawer is the root itself, so this cast, like the one in the
      // constructor call, throws ClassCastException if the layout's root is not a DrawerLayout.
      DrawerLayout readDlSlide = (DrawerLayout) rootView;

      id = R.id.read_ll_bottom_menu;
      LinearLayout readLlBottomMenu = (LinearLayout) rootView.findViewById(id);
      if (readLlBottomMenu == null) {
        break missingId;
      }

      id = R.id.read_pv_page;
      PageView readPvPage = (PageView) rootView.findViewById(id);
      if (readPvPage == null) {
        break missingId;
      }

      id = R.id.read_sb_chapter_progress;
      SeekBar readSbChapterProgress = (SeekBar) rootView.findViewById(id);
      if (readSbChapterProgress == null) {
        break missingId;
      }

      id = R.id.read_tv_category;
      TextView readTvCategory = (TextView) rootView.findViewById(id);
      if (readTvCategory == null) {
        break missingId;
      }

      id = R.id.read_tv_next_chapter;
      TextView readTvNextChapter = (TextView) rootView.findViewById(id);
      if (readTvNextChapter == null) {
        break missingId;
      }

      id = R.id.read_tv_night_mode;
      TextView readTvNightMode = (TextView) rootView.findViewById(id);
      if (readTvNightMode == null) {
        break missingId;
      }

      id = R.id.read_tv_page_tip;
      TextView readTvPageTip = (TextView) rootView.findViewById(id);
      if (readTvPageTip == null) {
        break missingId;
      }

      id = R.id.read_tv_pre_chapter;
      TextView readTvPreChapter = (TextView) rootView.findViewById(id);
      if (readTvPreChapter == null) {
        break missingId;
      }

      id = R.id.read_tv_setting;
      TextView readTvSetting = (TextView) rootView.findViewById(id);
      if (readTvSetting == null) {
        break missingId;
      }

      id = R.id.recycler_category;
      RecyclerView recyclerCategory = (RecyclerView) rootView.findViewById(id);
      if (recyclerCategory == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = (TextView) rootView.findViewById(id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // Reached only after all 22 findViewById lookups returned non-null; the arguments must stay
      // in the same order as the constructor's parameters, since several share a type and a swap
      // would still compile.
      return new ActivityReadBinding((DrawerLayout) rootView, btnAddBookshelf, btnBack, btnComment,
          btnCommentList, btnIndex, containerAdBottom, containerTop, ivDownload, ivListen, ivMore,
          ivShare, readDlSlide, readLlBottomMenu, readPvPage, readSbChapterProgress, readTvCategory,
          readTvNextChapter, readTvNightMode, readTvPageTip, readTvPreChapter, readTvSetting,
          recyclerCategory, tvCategoryTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing back
    // button gives a message ending in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name, so the failing ID can be read from the
    // message without the numeric value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
