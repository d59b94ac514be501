/*
 * A LinearLayoutManager whose one change is to refuse vertical scrolling, so the list gives
 * vertical scrolling over to its container.
 */
package com.valrovel.cn.read.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout for a list nested in a scrolling parent (the shelf page, a comment's replies): the
 * list does not scroll vertically itself, so it lays out all its rows and the parent scrolls.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // False here also stops the list from handling vertical drags itself.
        return false;
    }
}
