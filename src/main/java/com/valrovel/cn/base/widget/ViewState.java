/*
 * Overlays state pages on the activity's content in a single FrameLayout. The add methods and
 * setOnStateChangeListener collect the pages and the listener. The first commit builds the
 * container and inflates every page once; each commit then shows one page or hides the overlay.
 * Pages added after that first commit are never inflated, so they must all be registered before
 * it.
 */
package com.valrovel.cn.base.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * State pages laid over the activity's content: state 0 shows the content itself, state 1 the
 * loading page, state 2, 3, ... the item views in the order they were added (2: the first, e.g. the
 * error page). A click on an item view's click ids calls the OnStateChangeListener's onReload.
 */
public class ViewState {
    public static final int STATE_SUCCESSFUL = 0;
    public static final int STATE_LOADING = 1;
    /**
     * Item view n sits at state n + 2; only the first one has a named constant.
     */
    public static final int STATE_ERROR = 2;

    private final Activity activity;
    private final List<BaseItemView> itemViews = new ArrayList<>();
    private BaseItemView loadingItemView;
    private OnStateChangeListener onStateChangeListener;
    private FrameLayout container;

    public ViewState(Activity activity) {
        this.activity = activity;
    }

    public ViewState addItemView(BaseItemView itemView) {
        itemViews.add(itemView);
        return this;
    }

    public ViewState addLoadingItemView(BaseItemView itemView) {
        loadingItemView = itemView;
        return this;
    }

    public ViewState setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
        return this;
    }

    /**
     * Shows the given state; the first call lays the pages over the activity's content.
     */
    public ViewState commit(int state) {
        if (container == null) {
            build();
        }
        // A state with no page leaves shown null. Examples are 0, the loading state when no
        // loading page was added, or 5 with two item views (index 3 of 2).
        BaseItemView shown = state == STATE_LOADING ? loadingItemView
                : state >= STATE_ERROR && state - STATE_ERROR < itemViews.size() ? itemViews.get(state - STATE_ERROR) : null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(shown != null && child == shown.mRootView ? View.VISIBLE : View.GONE);
        }
        // With no page to show, the overlay is hidden and touches reach the content again.
        container.setVisibility(shown == null ? View.GONE : View.VISIBLE);
        if (shown != null) {
            // Raising the overlay keeps it above content views added after it.
            container.bringToFront();
        }
        return this;
    }

    public void showLoading() {
        commit(STATE_LOADING);
    }

    public void showSuccessful() {
        commit(STATE_SUCCESSFUL);
    }

    private void build() {
        // The overlay is added last to android.R.id.content, so it lies above the views already
        // set there.
        ViewGroup content = activity.findViewById(android.R.id.content);
        container = new FrameLayout(activity);
        // the pages cover the content: touches must not reach it
        container.setClickable(true);
        if (loadingItemView != null) {
            addPage(loadingItemView);
        }
        for (BaseItemView itemView : itemViews) {
            addPage(itemView);
        }
        content.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void addPage(BaseItemView itemView) {
        final View rootView = LayoutInflater.from(activity).inflate(itemView.getLayout(), container, false);
        // mRootView is set before initView so that the page can look up its own views.
        itemView.mRootView = rootView;
        itemView.initView();
        // Ids not found in the page's layout are skipped without error.
        int[] ids = itemView.getClickViewId();
        if (ids != null) {
            for (int id : ids) {
                View clickView = rootView.findViewById(id);
                if (clickView != null) {
                    clickView.setOnClickListener(v -> {
                        if (onStateChangeListener != null) {
                            // The listener is looked up at click time, so a listener set after
                            // build still receives reloads. It is passed the page's root view.
                            onStateChangeListener.onReload(rootView);
                        }
                    });
                }
            }
        }
        container.addView(rootView);
    }

    public interface OnStateChangeListener {
        void onReload(View rootView);
    }
}
