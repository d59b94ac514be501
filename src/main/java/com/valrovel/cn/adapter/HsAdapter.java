/*
 * Binds book rows to the item_h_chuizhi layout on top of RecyclerAdapter. The constructor hands
 * the list to the base adapter, and every view type gets a Holder. Each time a Holder is bound, it
 * copies one book's cover, name, intro, author, status and category into the row's views.
 */
package com.valrovel.cn.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.BookListBean;
import com.valrovel.cn.databinding.ItemHChuizhiBinding;
import com.welveria.adapter.RecyclerAdapter;
import com.welveria.adapter.base.RecyclerViewHolder;

import java.util.List;

/**
 * Vertical book rows of an "HS" block (cover, name, intro, author, status, category).
 */
public class HsAdapter extends RecyclerAdapter<BookListBean> {

    public HsAdapter(List<BookListBean> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onAbsCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    static class Holder extends RecyclerViewHolder<BookListBean> {
        Holder(ViewGroup parent) {
            super(parent, R.layout.item_h_chuizhi);
        }

        @Override
        public void bind() {
            // The binding is looked up again from itemView on every bind. tvDate receives the
            // book's intro, not a date.
            ItemHChuizhiBinding binding = ItemHChuizhiBinding.bind(itemView);
            Glide.with(itemView.getContext()).load(mData.getCover()).into(binding.ivCover);
            binding.tvName.setText(mData.getArticleName());
            binding.tvDate.setText(mData.getIntro());
            binding.tvAuthor.setText(mData.getAuthor());
            binding.tvStatus.setText(mData.getStatusName());
            binding.tvCategory.setText(mData.getCategoryName());
        }
    }
}
