/*
 * Concrete loading page whose layout has a loading container and an error container, with one
 * visible at a time. When the base constructor inflates the page, it shows loading and makes the
 * error container a tap-to-retry target.
 */
package com.welveria.network.loading;

import android.view.View;

import com.welveria.network.R;

/**
 * description : 用于替换 {@code contntView}的辅助类，内本部管理 loading、error状态时的view切换
 */

public final class LoadingPageView extends BaseLoadingView {
    /**
     * No initializers, so the values set by onViewCreated during the super constructor are not
     * overwritten afterwards.
     */
    private View loadingContainer;
    private View errorContainer;

    public LoadingPageView(View content) {
        super(content);
    }

    public void showLoading(){
        loadingContainer.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_loading_page;
    }

    @Override
    protected void onViewCreated(View layout) {
        loadingContainer = layout.findViewById(R.id.container_loading);
        errorContainer = layout.findViewById(R.id.container_error);
        errorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to loading first, then asks the base class to rerun its task.
                showLoading();
                retry();
            }
        });
        showLoading();
    }

    @Override
    protected void onLoadError() {
        loadingContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
    }
}
