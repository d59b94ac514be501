/*
 * Binds selectable preference tags, switching text colour and background drawable between a
 * selected and an unselected look by isCheck, then setting the name.
 */
package com.valrovel.cn.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.FlexBoxBean;

public class FlexAdapter extends BaseQuickAdapter<FlexBoxBean, BaseViewHolder> {

    public FlexAdapter() {
        super(R.layout.item_flex_box, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlexBoxBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        // Both branches set colour and background, so a recycled tag drops its previous state.
        if (item.isCheck()) {
            textView.setTextColor(mContext.getColor(R.color.colorTheme));
            textView.setBackgroundResource(R.drawable.bg_tv_preference_tag_select);
        } else {
            textView.setTextColor(mContext.getColor(R.color.text_color_male_uncheck));
            textView.setBackgroundResource(R.drawable.bg_tv_preference_tag);
        }
        helper.setText(R.id.tv_name, item.getName());
    }
}
