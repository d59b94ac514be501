/*
 * Keeps one load state and draws it on the footer's view through onStateChange. onShown starts
 * loadMore only while idle, and loadMore sets loading before asking the callback. The owner must
 * set idle again after a page arrives, or the next showing won't load. No-more and error stay as
 * they are until loadMore is called directly.
 */
package com.welveria.adapter.footer;

import android.view.View;

import com.welveria.adapter.base.RecyclerItem;
import com.welveria.adapter.callback.OnLoadMoreCallback;

/**
 * Last row of a paged list (RecyclerAdapter.setLoadMoreFooter). Coming into view while idle it asks
 * the callback for the next page; the caller then reports the outcome with setState.
 */
public abstract class LoadMoreFooter extends RecyclerItem {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_ERROR = 3;

    private final OnLoadMoreCallback callback;
    private int state = STATE_IDLE;
    private View itemView;

    public LoadMoreFooter(OnLoadMoreCallback callback) {
        this.callback = callback;
    }

    protected abstract void onFooterViewCreated(View itemView);

    /**
     * 1: loading, 2: no more, 3: error (0: idle, nothing shown).
     */
    protected abstract void onStateChange(int state);

    @Override
    public final void onViewCreated(View itemView) {
        // Kept so that setState can redraw. Before a view exists, setState only stores the state,
        // and the stored state is applied here once the view is made.
        this.itemView = itemView;
        onFooterViewCreated(itemView);
        onStateChange(state);
    }

    /**
     * Called by the adapter whenever the footer row is bound, i.e. shown.
     */
    public void onShown() {
        if (state == STATE_IDLE) {
            loadMore();
        }
    }

    /**
     * Asks for the next page (also the retry after an error).
     */
    public void loadMore() {
        setState(STATE_LOADING);
        if (callback != null) {
            callback.onLoadMore();
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (itemView != null) {
            onStateChange(state);
        }
    }
}
