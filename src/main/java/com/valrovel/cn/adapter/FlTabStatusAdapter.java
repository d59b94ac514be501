/*
 * Renders the status filter tabs. The checked tab gets bold, theme-coloured text and a visible
 * indicator view, the rest get grey normal text with the indicator gone, and text size is left to
 * the layout.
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

public class FlTabStatusAdapter extends BaseQuickAdapter<ConfigBean.DataBean.ArticleStatusBean, BaseViewHolder> {

    public FlTabStatusAdapter() {
        super(R.layout.item_fl_status_tab, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigBean.DataBean.ArticleStatusBean item) {
        helper.setText(R.id.tv_name, item.getName());

        TextView tvName = helper.getView(R.id.tv_name);

        // Both branches set colour, typeface and indicator together, so a recycled row never keeps
        // the look of its earlier tab.
        if (item.isCheck()) {
            tvName.setTextColor(mContext.getColor(R.color.colorTheme));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(Color.parseColor("#858C96"));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.getView(R.id.view).setVisibility(View.GONE);
        }
    }
}
