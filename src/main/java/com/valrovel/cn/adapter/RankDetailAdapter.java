/*
 * Binds ranking entries to rows: a tag image for the first two entries, a rounded cover, title,
 * intro, a value line and a details line. setValue turns a ranking key into the label that every
 * row's value line uses, so it needs to run before rows are bound. Without it, valueUnit is null
 * and the concatenation prints the text null in its place.
 */
package com.valrovel.cn.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.RankDetailListBean;
import com.valrovel.cn.util.GlideRoundTransform;
import com.valrovel.cn.util.StringUtil;

public class RankDetailAdapter extends BaseQuickAdapter<RankDetailListBean.DataBean.ListBean, BaseViewHolder> {
    private String valueUnit;

    public RankDetailAdapter() {
        super(R.layout.item_rank_detail_list, null);
    }

    /**
     * Known keys map to fixed labels. Any other string is kept as given and used as the label
     * itself.
     */
    public void setValue(String value) {
        // A switch on a null String throws NullPointerException, so null becomes an empty label
        // first.
        if (value == null) {
            value = "";
        }
        switch (value) {
            case "daily_popular_num":
                value = "人气";
                break;
            case "daily_collect_num":
                value = "飙升";
                break;
            case "daily_search_num":
                value = "热搜";
                break;
            case "daily_comment_num":
                value = "热评";
                break;
            case "hot_num":
                value = "热度";
                break;
        }
        valueUnit = value;
    }

    @Override
    protected void convert(BaseViewHolder holder, RankDetailListBean.DataBean.ListBean item) {
        // indexOf gives the rank of the first equal item. Ranks 0 and 1 get distinct tag images,
        // and every other row hides the tag, which also resets recycled rows.
        if (getData().indexOf(item) == 0) {
            holder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_tag).setBackgroundResource(R.mipmap.icon_top4);
        } else if (getData().indexOf(item) == 1) {
            holder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_tag).setBackgroundResource(R.mipmap.icon_top5);
        } else {
            holder.getView(R.id.iv_tag).setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(item.getCover())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 4))).into((ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_title, item.getArticleName());
        // The figure always comes from getDailyPopularNum, whichever key was set; only the label
        // after it changes.
        holder.setText(R.id.tv_renqi, StringUtil.getWanNum("" + item.getDailyPopularNum()) + valueUnit + "值");
        holder.setText(R.id.tv_content, item.getIntro());
        // Joins author, status name and the formatted word count with a middle dot.
        holder.setText(R.id.tv_date, item.getAuthor() + "·" + item.getStatusName() + "·" + StringUtil.getWanNum("" + item.getSize()) + "字");
    }
}
