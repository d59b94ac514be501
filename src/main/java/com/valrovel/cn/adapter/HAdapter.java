/*
 * Binds one book per item_h row: Glide loads the cover into iv_cover, and the article name, intro,
 * author, status name and category name fill the text views.
 */
package com.valrovel.cn.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.BookListBean;

public class HAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {

    public HAdapter() {
        super(R.layout.item_h, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean item) {
        Glide.with(mContext)
                .load(item.getCover())
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_name, item.getArticleName());
        // tv_date receives the intro text, not a date.
        helper.setText(R.id.tv_date, item.getIntro());
        helper.setText(R.id.tv_author, item.getAuthor());
        helper.setText(R.id.tv_status, item.getStatusName());
        helper.setText(R.id.tv_category, item.getCategoryName());
    }
}
