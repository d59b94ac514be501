/*
 * Lays out the list as one position space: headers, then the rows or the single empty view, then
 * footers, then the load-more row. getItemViewType maps a position to a kind. Headers and footers
 * are numbered from their own base, so onCreateViewHolder can find each one's view again.
 * onBindViewHolder fills rows and tells the footer when it is shown.
 */
package com.welveria.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welveria.adapter.base.RecyclerViewHolder;
import com.welveria.adapter.callback.OnClickCallback;
import com.welveria.adapter.footer.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with header views, footer views, an empty view (shown while there is no data) and an
 * optional load-more footer after everything else. Rows are made by onAbsCreateViewHolder; a
 * {@link RecyclerViewHolder} row gets its item and bind().
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Bases of the view types. A header or footer gets its base plus its index, and rows get 0.
     * The empty and load-more types are checked before the footer range in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;
    private static final int TYPE_EMPTY = 300000;
    private static final int TYPE_LOAD_MORE = 300001;

    /**
     * The constructor and setData copy the given list, so later changes to the caller's list don't
     * reach the adapter. Changes made through getDatas() show only after a notify call.
     */
    private final List<T> datas = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View empty;
    private LoadMoreFooter loadMoreFooter;
    private OnClickCallback onClickCallback;

    public RecyclerAdapter(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
    }

    public abstract RecyclerView.ViewHolder onAbsCreateViewHolder(ViewGroup parent, int viewType);

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Replaces the rows (null clears them).
     */
    public void setData(List<T> list) {
        // Copies first so that passing getDatas() itself still works; clearing datas would
        // otherwise empty the very list about to be added.
        List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        datas.clear();
        datas.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows.
     */
    public void addData(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addHeader(View view) {
        headers.add(view);
    }

    public void addFooter(View view) {
        footers.add(view);
    }

    public void setEmpty(View view) {
        empty = view;
    }

    public void setLoadMoreFooter(LoadMoreFooter footer) {
        loadMoreFooter = footer;
        notifyDataSetChanged();
    }

    public void setOnClickCallback(OnClickCallback callback) {
        onClickCallback = callback;
    }

    private int bodyCount() {
        // The empty view fills one row only while there are no rows. With no empty view set, an
        // empty list has no body at all.
        return datas.isEmpty() && empty != null ? 1 : datas.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + bodyCount() + footers.size() + (loadMoreFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // For 2 headers, 3 rows, 1 footer and a load-more footer the count is 7. Positions 0 and 1
        // give 100000 and 100001, positions 2 to 4 give 0, position 5 gives 200000 and position 6
        // gives 300001.
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        position -= headers.size();
        if (position < bodyCount()) {
            return datas.isEmpty() ? TYPE_EMPTY : 0;
        }
        position -= bodyCount();
        if (position < footers.size()) {
            return TYPE_FOOTER + position;
        }
        return TYPE_LOAD_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The load-more footer inflates a new view for each holder. Header, footer and empty rows
        // reuse the same View objects every time, hence the detach in ItemHolder.
        if (viewType == TYPE_LOAD_MORE) {
            return new ItemHolder(loadMoreFooter.onCreateView(parent));
        } else if (viewType == TYPE_EMPTY) {
            return new ItemHolder(empty);
        } else if (viewType >= TYPE_FOOTER) {
            return new ItemHolder(footers.get(viewType - TYPE_FOOTER));
        } else if (viewType >= TYPE_HEADER) {
            return new ItemHolder(headers.get(viewType - TYPE_HEADER));
        }
        final RecyclerView.ViewHolder holder = onAbsCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time because the row may have moved since it was created. An unbound
            // holder gives a negative position, and headers are subtracted so the index matches
            // getDatas().
            int position = holder.getBindingAdapterPosition() - headers.size();
            if (onClickCallback != null && position >= 0 && position < datas.size()) {
                onClickCallback.onClick(v, position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LOAD_MORE) {
            // shown while idle (and after a first page): ask for the next page
            if (!datas.isEmpty()) {
                loadMoreFooter.onShown();
            }
        } else if (viewType == 0 && holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder<T> viewHolder = (RecyclerViewHolder<T>) holder;
            viewHolder.setData(datas.get(position - headers.size()));
            viewHolder.bind();
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(detach(itemView));
        }

        private static View detach(View view) {
            // a header/footer view that was shown before may still sit in its old parent
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
