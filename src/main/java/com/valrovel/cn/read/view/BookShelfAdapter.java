/*
 * Binds shelf books to list or grid rows and handles taps in two modes. Outside manager mode a tap
 * passes the book id to SelectListener.onClick. In manager mode the tap flips the id in
 * mSelectIds, refreshes that row and passes the whole selection to onSelect. Every bind reads the
 * checkbox state from mSelectIds, so the selection survives rebinding and mode changes.
 * setLinearLayout does not notify, so the caller must refresh the list for the new layout to show.
 */
package com.valrovel.cn.read.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrovel.cn.R;
import com.valrovel.cn.read.model.BookShelfBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shelf books as a list or a 3-column grid. A tap reports the book id to onClick; in manager mode
 * it toggles the book in the selection instead and reports the whole selection to onSelect. Ids are
 * articleId + "".
 */
public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.ViewHolder> {

    public interface SelectListener {
        void onSelect(List<String> selectIds);

        void onClick(String bookId);
    }

    private final List<BookShelfBean.DataBean.ListBean> mBooks;
    private final Context mContext;
    /**
     * Live selection: getSelectBookId hands out this list itself, callers may change it and then
     * call notifyDataSetChanged.
     */
    private final List<String> mSelectIds = new ArrayList<>();
    /**
     * Also picks the view type, and through it which row layout is inflated.
     */
    private boolean mIsLinearLayout = true;
    private boolean mIsInManagerMode;
    private SelectListener mSelectListener;

    public BookShelfAdapter(List<BookShelfBean.DataBean.ListBean> books, Context context) {
        mBooks = books;
        mContext = context;
    }

    public void setLinearLayout(boolean isLinearLayout) {
        mIsLinearLayout = isLinearLayout;
    }

    public void setInManagerMode(boolean isInManagerMode) {
        mIsInManagerMode = isInManagerMode;
        notifyDataSetChanged();
    }

    public void setSelectId(String bookId) {
        // Skips an id that is already selected, so repeated calls add it once; the rows are not
        // refreshed here.
        if (!mSelectIds.contains(bookId)) {
            mSelectIds.add(bookId);
        }
    }

    public List<String> getSelectBookId() {
        return mSelectIds;
    }

    public void setSelectListener(SelectListener selectListener) {
        mSelectListener = selectListener;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type, switched for the whole list at once.
        return mIsLinearLayout ? 0 : 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_book_shelf_list : R.layout.item_book_shelf_grid;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BookShelfBean.DataBean.ListBean book = mBooks.get(position);
        // The article id as text is the id used by the selection and both callbacks.
        final String bookId = book.getArticleId() + "";
        holder.tvName.setText(book.getArticleName());
        Glide.with(mContext).load(book.getCover()).placeholder(R.drawable.ic_cover_default).into(holder.ivCover);
        // tvInfo and tvTag can be missing from one of the two layouts, where findViewById left
        // them null, so both are checked.
        if (holder.tvInfo != null) {
            holder.tvInfo.setText(book.getAuthor() + " · 已读" + book.getReadChapterNum() + "/" + book.getChapterCount() + "章");
        }
        if (holder.tvTag != null) {
            // The book read last comes first; a book updated today is marked otherwise.
            String tag = book.isLastRead() ? "上次阅读" : book.isTodayUpdated() ? "今日更新" : "";
            holder.tvTag.setText(tag);
            // An empty tag hides the view, so rows without a tag leave no gap.
            holder.tvTag.setVisibility(tag.isEmpty() ? View.GONE : View.VISIBLE);
        }
        holder.cbSelect.setVisibility(mIsInManagerMode ? View.VISIBLE : View.GONE);
        // Set on every bind, because a recycled row would otherwise keep the previous book's
        // checked state.
        holder.cbSelect.setChecked(mSelectIds.contains(bookId));
        holder.itemView.setOnClickListener(v -> {
            if (mIsInManagerMode) {
                // remove returns false when the id was not selected, so this one branch toggles it
                // either way.
                if (!mSelectIds.remove(bookId)) {
                    mSelectIds.add(bookId);
                }
                // The position is read at tap time, because the position at bind time can be out
                // of date after items move.
                notifyItemChanged(holder.getAdapterPosition());
                if (mSelectListener != null) {
                    // The live list is passed, not a copy.
                    mSelectListener.onSelect(mSelectIds);
                }
            } else if (mSelectListener != null) {
                mSelectListener.onClick(bookId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null book list shows an empty shelf.
        return mBooks == null ? 0 : mBooks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;
        final TextView tvInfo;
        final TextView tvTag;
        final CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvTag = itemView.findViewById(R.id.tv_tag);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }
    }
}
