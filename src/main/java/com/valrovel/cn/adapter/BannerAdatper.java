/*
 * Binds books into banner rows, loading each cover with Glide and showing the article name, while
 * collecting every row's FrameLayout for callers of getFlList.
 */
package com.valrovel.cn.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.BookListBean;

import java.util.ArrayList;
import java.util.List;

public class BannerAdatper extends BaseQuickAdapter<BookListBean, BaseViewHolder> {
    /**
     * Holds View references, so it grows by one for each distinct row view; contains compares
     * views by identity, and a recycled view is the same object, so rebinding adds nothing.
     */
    private List<FrameLayout> flLayouts = new ArrayList<>();

    public BannerAdatper() {
        super(R.layout.item_banner, null);
    }

    public List<FrameLayout> getFlList() {
        return flLayouts;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean item) {
        ImageView ivCover = helper.getView(R.id.iv);
        TextView tvBookName = helper.getView(R.id.tv);
        FrameLayout frameLayout = helper.getView(R.id.fl);
        // Each row's FrameLayout is kept once, however often the row is rebound. getFlList returns
        // this same list.
        if (!flLayouts.contains(frameLayout)) {
            flLayouts.add(frameLayout);
        }

        Glide.with(mContext)
                .load(item.getCover())
                .into(ivCover);
        tvBookName.setText(item.getArticleName());

    }
}
