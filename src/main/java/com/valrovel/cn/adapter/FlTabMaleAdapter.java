/*
 * Renders the male category tabs with the same rule: the checked item gets the indicator and bold,
 * theme-coloured 18 sp text, and the others get grey normal 14 sp text with the indicator gone.
 */
package com.valrovel.cn.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.ConfigBean;

public class FlTabMaleAdapter extends BaseQuickAdapter<ConfigBean.DataBean.ArticleCategoryBean.MaleBean, BaseViewHolder> {

    public FlTabMaleAdapter() {
        super(R.layout.item_fl_tab, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean.DataBean.ArticleCategoryBean.MaleBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.getView(R.id.view).setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        TextView tvName = helper.getView(R.id.tv_name);
        // Setting colour, typeface and size in both branches stops a recycled row from carrying
        // the style of the tab it showed before.
        if (item.isCheck()) {
            tvName.setTextColor(mContext.getColor(R.color.colorTheme));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvName.setTextSize(18);
        } else {
            tvName.setTextColor(Color.parseColor("#858C96"));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvName.setTextSize(14);
        }
    }
}
