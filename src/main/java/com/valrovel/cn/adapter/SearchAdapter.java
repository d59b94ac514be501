/*
 * Runs the search page's list on RecyclerAdapter with the given items. Any row the base adapter
 * asks it to create gets a blank View with no content, since the page's content comes through
 * headers.
 */
package com.valrovel.cn.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welveria.adapter.RecyclerAdapter;

import java.util.List;

/**
 * The search page's list. It holds only headers: the history chips and the hot blocks.
 */
public class SearchAdapter extends RecyclerAdapter<Object> {

    public SearchAdapter(List<Object> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onAbsCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }
}
