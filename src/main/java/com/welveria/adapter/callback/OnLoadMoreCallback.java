/*
 * Called with the footer already in its loading state.
 */
package com.welveria.adapter.callback;

/**
 * Asked by a {@link com.welveria.adapter.footer.LoadMoreFooter} for the next page.
 */
public interface OnLoadMoreCallback {
    void onLoadMore();
}
