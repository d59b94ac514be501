/*
 * Defines the hooks ViewState calls on a state page. mRootView stays null until ViewState inflates
 * the page on its first commit.
 */
package com.valrovel.cn.base.widget;

import android.view.View;

/**
 * One state page of a {@link ViewState}: ViewState inflates getLayout(), sets mRootView, calls
 * initView() and makes the views of getClickViewId() (null: none) reload the screen.
 */
public abstract class BaseItemView {
    protected View mRootView;

    public abstract void initView();

    public abstract int[] getClickViewId();

    public abstract int getLayout();
}
