/*
 * Supplies view_net_error as a ViewState page and names rl_empty_view as its only click view. A
 * tap on that view reaches the listener's onReload.
 */
package com.valrovel.cn.base.widget;

import com.valrovel.cn.R;

/**
 * Error / empty page of a {@link ViewState}: a tap anywhere on it reloads.
 */
public class EmptyErrorView extends BaseItemView {

    @Override
    public void initView() {
        // the picture and the text come from the layout
    }

    @Override
    public int[] getClickViewId() {
        return new int[]{R.id.rl_empty_view};
    }

    @Override
    public int getLayout() {
        return R.layout.view_net_error;
    }
}
