/*
 * Fills item_book_grid cells for a BaseQuickAdapter that starts with no data. For each book,
 * convert loads the cover into iv_cover with Glide and writes the name into tv_name. Its layout
 * and binding are the same as V4Adapter's, so the two differ only by type.
 */
package com.valrovel.cn.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.BookListBean;

/**
 * One cell of a block's 3-column book grid: cover and name.
 */
public class V3Adapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {

    public V3Adapter() {
        super(R.layout.item_book_grid, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean item) {
        Glide.with(mContext).load(item.getCover()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_name, item.getArticleName());
    }
}
