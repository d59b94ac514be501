/*
 * Fills item_book_strip cells for a BaseQuickAdapter that starts with no data. For each book,
 * convert loads the cover into iv_cover with Glide and writes the name into tv_name. The books
 * themselves are supplied later through the base adapter.
 */
package com.valrovel.cn.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.BookListBean;

/**
 * One cell of a block's horizontal book strip: cover and name.
 */
public class VsAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {

    public VsAdapter() {
        super(R.layout.item_book_strip, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean item) {
        Glide.with(mContext).load(item.getCover()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_name, item.getArticleName());
    }
}
