/*
 * Renders the female category tabs. The item whose isCheck is true shows the indicator view with
 * bold, theme-coloured 18 sp text, and every other item shows normal grey 14 sp text with no
 * indicator.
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

public class FlTaFemaleAdapter extends BaseQuickAdapter<ConfigBean.DataBean.ArticleCategoryBean.FemaleBean, BaseViewHolder> {

    public FlTaFemaleAdapter() {
        super(R.layout.item_fl_tab, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean.DataBean.ArticleCategoryBean.FemaleBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.getView(R.id.view).setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);
        TextView tvName = helper.getView(R.id.tv_name);
        // Each branch sets typeface, colour and size together, because a recycled row once bound
        // as selected would otherwise keep that style.
        if (item.isCheck()) {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvName.setTextColor(mContext.getColor(R.color.colorTheme));
            tvName.setTextSize(18);
        } else {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvName.setTextColor(Color.parseColor("#858C96"));
            tvName.setTextSize(14);
        }
    }
}
