/*
 * Loading item view for ViewState: it inflates view_loading_default, uses Glide to load the mipmap
 * loading image into iv_loading, and returns null from getClickViewId.
 */
package com.valrovel.cn.base.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrovel.cn.R;

public class LoadingView extends BaseItemView {

    @Override
    public void initView() {
        ImageView imageView = mRootView.findViewById(R.id.iv_loading);
        Glide.with(mRootView).load(R.mipmap.loading).into(imageView);
    }

    @Override
    public int[] getClickViewId() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.view_loading_default;
    }
}
