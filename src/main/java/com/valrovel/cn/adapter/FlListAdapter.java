/*
 * Binds category novel rows: a rank badge on the first two items, a cover rounded by
 * GlideRoundTransform, the title, the intro and one line of author, status and word count.
 */
package com.valrovel.cn.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.FlListBean;
import com.valrovel.cn.util.GlideRoundTransform;
import com.valrovel.cn.util.StringUtil;

public class FlListAdapter extends BaseQuickAdapter<FlListBean.DataBean.ListBean, BaseViewHolder> {

    public FlListAdapter() {
        super(R.layout.item_fl_novel_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlListBean.DataBean.ListBean item) {
        // The rank comes from indexOf, which scans the list with equals on every bind, so an item
        // equal to the first one also gets the first badge. The GONE branch keeps recycled rows
        // from showing an earlier badge.
        if (getData().indexOf(item) == 0) {
            helper.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_tag).setBackgroundResource(R.mipmap.icon_top4);
        } else if (getData().indexOf(item) == 1) {
            helper.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_tag).setBackgroundResource(R.mipmap.icon_top5);
        } else {
            helper.getView(R.id.iv_tag).setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(item.getCover())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 4)))
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getArticleName());
        helper.setText(R.id.tv_content, item.getIntro());
        // Example: author "A", status "S" and size 12345 give "A · S · " followed by
        // StringUtil.getWanNum("12345") and "字".
        helper.setText(R.id.tv_date, item.getAuthor() + " · " + item.getStatusName() + " · " + StringUtil.getWanNum(item.getSize() + "") + "字");
    }
}
