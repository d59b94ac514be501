/*
 * Lists fonts with their size text and an action icon, comparing each row against the font name
 * currently stored in SpUtils.
 */
package com.valrovel.cn.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.ConfigBean;

public class FontAdapter extends BaseQuickAdapter<ConfigBean.DataBean.FontListBean, BaseViewHolder> {

    public FontAdapter() {
        super(R.layout.item_font, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean.DataBean.FontListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The "系统字体" (system font) entry shows no size text; every other row shows getSizeStr.
        if (TextUtils.equals(item.getName(), "系统字体")) {
            helper.getView(R.id.tv_size).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_size).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_size, item.getSizeStr());
        }

        ImageView ivState = helper.getView(R.id.iv_state);
        // The stored name is read on every bind, so a change of font shows up only when rows are
        // rebound. With no stored value, the default makes the system font row the current one.
        String name = SpUtils.getString(AppConstants.fontNameKey, "系统字体");
        // The current font hides the icon; other fonts show the use icon when isExist is true and
        // the download icon otherwise.
        if (name.equals(item.getName())) {
            ivState.setVisibility(View.GONE);
        } else {
            ivState.setVisibility(View.VISIBLE);
            if (item.isExist()) {
                ivState.setBackgroundResource(R.mipmap.icon_font_use);
            } else {
                ivState.setBackgroundResource(R.mipmap.icon_font_download);
            }

        }
    }
}
