/*
 * Fills item_rank_list rows of a BaseQuickAdapter that starts empty. For each ranking, convert
 * writes the ranking's name, a numbered list of its books' names and the first book's cover.
 */
package com.valrovel.cn.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.BookListBean;
import com.valrovel.cn.bean.RankListBean;

import java.util.List;

/**
 * One row per ranking: its name, the first book's cover and the names of its first books.
 */
public class RankListAdapter extends BaseQuickAdapter<RankListBean.DataBean.RankingListBean, BaseViewHolder> {

    public RankListAdapter() {
        super(R.layout.item_rank_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListBean.DataBean.RankingListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        List<BookListBean> books = item.getList();
        StringBuilder names = new StringBuilder();
        // Names are numbered from 1 and separated by line breaks, with no break after the last.
        // For example, two books give "1. A", a line break, then "2. B".
        for (int i = 0; i < books.size(); i++) {
            if (i > 0) {
                names.append('\n');
            }
            names.append(i + 1).append(". ").append(books.get(i).getArticleName());
        }
        helper.setText(R.id.tv_books, names);
        // For an empty ranking the cover view is left untouched, so it keeps whatever it showed
        // before.
        if (!books.isEmpty()) {
            Glide.with(mContext).load(books.get(0).getCover()).into((ImageView) helper.getView(R.id.iv_cover));
        }
    }
}
