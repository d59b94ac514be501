/*
 * Inflates layout() against the parent without attaching it, so the parent's layout params apply
 * and the list adds the view itself. The subclass then sets the view up before it is returned.
 */
package com.welveria.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A header, footer or empty view of a list: inflates layout() into the list and sets it up once.
 */
public abstract class RecyclerItem {

    public abstract int layout();

    public abstract void onViewCreated(View itemView);

    public View onCreateView(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout(), parent, false);
        onViewCreated(itemView);
        return itemView;
    }
}
