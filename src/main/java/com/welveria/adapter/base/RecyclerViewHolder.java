/*
 * Each holder inflates its own row, unattached, from the parent it is given. mData stays null
 * until the adapter calls setData, so bind() can rely on it only after that call.
 */
package com.welveria.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder: inflates its layout; the adapter sets mData and then calls bind().
 */
public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    protected T mData;

    public RecyclerViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public void setData(T data) {
        mData = data;
    }

    public abstract void bind();
}
