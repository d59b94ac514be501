// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh container as the refresh and load-more listeners see it.
 */
public interface RefreshLayout {
    /** Ends a running refresh after delayed ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends a running load-more after delayed ms. */
    RefreshLayout finishLoadMore(int delayed);

    /** Whether pulling up at the end of the content starts a load-more. */
    RefreshLayout setEnableLoadMore(boolean enabled);
}
