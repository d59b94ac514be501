/*
 * Lists the bookmarks saved for one book and hands the tapped one to a listener. loadLabels fills
 * the labels list from LitePal, and the inner adapter reads that list for every row. It runs at
 * construction and again each time showAsDropDown opens the popup, so bookmarks added in between
 * appear.
 */
package com.valrovel.cn.read.view.popupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.R;
import com.valrovel.cn.read.util.bookPageUtil.Label;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The book's bookmarks, newest first; a tap hands the bookmark to the reader.
 */
public class LabelPopup extends BasePopupWindow {
    private final int bookId;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    /**
     * Shared with the adapter and always refilled in place, so the adapter keeps reading the same
     * list.
     */
    private final List<Label> labels = new ArrayList<>();
    private OnLabelSelectedListener listener;

    public LabelPopup(Context context, int bookId) {
        super(context);
        this.bookId = bookId;
        emptyView = mConvertView.findViewById(R.id.tv_label_empty);
        recyclerView = mConvertView.findViewById(R.id.label_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An empty anonymous subclass, because ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_recycler_view_label, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Label label = labels.get(position);
                ((TextView) holder.itemView.findViewById(R.id.label_popup_details)).setText(label.getDetails());
                ((TextView) holder.itemView.findViewById(R.id.label_popup_progress)).setText(label.getProgress());
                ((TextView) holder.itemView.findViewById(R.id.label_popup_time)).setText(label.getTime());
                // The listener captures this row's label, so a recycled row is bound again with
                // its new label.
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onLabelClicked(label);
                    }
                    // The popup closes after a tap even without a listener.
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return labels.size();
            }
        });
        loadLabels();
    }

    /** Reads the book's bookmarks again (newest first). */
    public void loadLabels() {
        labels.clear();
        // bookId is passed as a string argument; rows come in the store's order and are then
        // reversed.
        labels.addAll(DataSupport.where("mBookId=?", bookId + "").find(Label.class));
        Collections.reverse(labels);
        // The empty text shows only when the book has no bookmarks.
        emptyView.setVisibility(labels.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Only this overload reloads; showing the popup another way shows the list as last loaded.
        loadLabels();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    protected View createConvertView() {
        return LayoutInflater.from(mContext).inflate(R.layout.popup_label, null);
    }

    public void setOnLabelClicked(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLabelSelectedListener {
        void onLabelClicked(Label label);
    }
}
