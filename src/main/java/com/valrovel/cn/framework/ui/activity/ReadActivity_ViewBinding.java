/*
 * Fills ReadActivity's view fields and wires its top-menu clicks from a root view; unbind reverses
 * this. The constructor fills each field with a required lookup, then finds the listen, download,
 * more and share icons. It keeps them in fields and gives each a listener that calls
 * target.onClick with the clicked view. unbind may be called only once, and afterwards the
 * activity's fields are null.
 */
package com.valrovel.cn.framework.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrovel.cn.R;
import com.valrovel.cn.framework.widget.page.PageView;

/**
 * Binds the reader's views by id and routes the four top-menu clicks to onClick.
 */
public class ReadActivity_ViewBinding implements Unbinder {
    private ReadActivity target;
    private View viewIvListen;
    private View viewIvDownload;
    private View viewIvMore;
    private View viewIvShare;

    @UiThread
    public ReadActivity_ViewBinding(ReadActivity target) {
        // The single-argument form searches the window's decor view, so it must run after
        // setContentView has put the layout into the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadActivity_ViewBinding(final ReadActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception carrying the description string when the id is
        // missing or, for the typed form, when the view has another type. A layout change
        // therefore fails at bind time rather than later.
        target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
        target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
        target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRvCategory'", RecyclerView.class);
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
        target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
        target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
        target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
        target.containerAdBottom = Utils.findRequiredViewAsType(source, R.id.container_ad_bottom, "field 'containerAdBottom'", FrameLayout.class);
        target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
        target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
        // These fields use the untyped lookup, so they take whatever View the id finds, with no
        // type check.
        target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
        target.btnCommentList = Utils.findRequiredView(source, R.id.btn_comment_list, "field 'btnCommentList'");
        target.containerTop = Utils.findRequiredView(source, R.id.container_top, "field 'containerTop'");
        target.btnIndex = Utils.findRequiredView(source, R.id.btn_index, "field 'btnIndex'");
        target.btnAddBookshelf = Utils.findRequiredView(source, R.id.btn_add_bookshelf, "field 'btnAddBookshelf'");
        // The click views are kept in fields only so unbind can remove their listeners. The string
        // describes the method, for the lookup's error message.
        view = Utils.findRequiredView(source, R.id.iv_listen, "method 'onClick'");
        viewIvListen = view;
        // DebouncingOnClickListener drops clicks that follow an accepted one until the main thread
        // re-enables clicking, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four icons call the same onClick, so that method has to tell them apart by
                // the view it receives, for example by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
        viewIvDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be nulled first; a second unbind then sees null and throws
        // IllegalStateException.
        ReadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once the bindings are
        // cleared.
        target.mDlSlide = null;
        target.mPvPage = null;
        target.mRvCategory = null;
        target.mLlBottomMenu = null;
        target.mTvPageTip = null;
        target.mSbChapterProgress = null;
        target.mTvCategory = null;
        target.mTvNightMode = null;
        target.mTvSetting = null;
        target.containerAdBottom = null;
        target.mTvPreChapter = null;
        target.mTvNextChapter = null;
        target.btnBack = null;
        target.btnComment = null;
        target.btnCommentList = null;
        target.containerTop = null;
        target.btnIndex = null;
        target.btnAddBookshelf = null;

        // The listeners are removed because each one captures target, and then the view fields are
        // cleared.
        viewIvListen.setOnClickListener(null);
        viewIvListen = null;
        viewIvDownload.setOnClickListener(null);
        viewIvDownload = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
    }
}
