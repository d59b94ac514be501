/*
 * Shows each TxtChapter's title in a catalogue row and marks as selected the row whose chapter
 * position equals the stored position. Setting a new position rebinds all rows.
 */
package com.valrovel.cn.framework.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.R;
import com.valrovel.cn.databinding.ItemCategoryBinding;
import com.valrovel.cn.framework.widget.page.TxtChapter;
import com.welveria.adapter.RecyclerAdapter;
import com.welveria.adapter.base.RecyclerViewHolder;

import java.util.List;

/**
 * The reader's catalogue drawer; the chapter being read is highlighted.
 */
public class CategoryAdapter extends RecyclerAdapter<TxtChapter> {
    /**
     * Compared with TxtChapter.getPosition, not with the row index. It starts at 0, so before any
     * call the chapter with position 0 is marked.
     */
    private int mChapterPosition;

    public CategoryAdapter(List<TxtChapter> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onAbsCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    public void setChapterPosition(int position) {
        mChapterPosition = position;
        // A full data-set change is used because both the previously marked row and the newly
        // marked row must redraw.
        notifyDataSetChanged();
    }

    public int currentPosition() {
        return mChapterPosition;
    }

    private class Holder extends RecyclerViewHolder<TxtChapter> {

        Holder(ViewGroup parent) {
            super(parent, R.layout.item_category);
        }

        @Override
        public void bind() {
            ItemCategoryBinding binding = ItemCategoryBinding.bind(itemView);
            binding.tvChapter.setText(mData.getTitle());
            binding.tvChapter.setSelected(mData.getPosition() == mChapterPosition);
        }
    }
}
