/*
 * Called only for rows, never for headers, footers, the empty view or the load-more row.
 */
package com.welveria.adapter.callback;

import android.view.View;

/**
 * Row click of a {@link com.welveria.adapter.RecyclerAdapter}; position indexes getDatas(), headers excluded.
 */
public interface OnClickCallback {
    void onClick(View view, int position);
}
