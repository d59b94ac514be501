/*
 * Lays out children in a row from the left padding until the visible width is filled, wrapping
 * from the last adapter position back to 0 when looping() is true. onLayoutChildren rebuilds the
 * row from the current first item. scrollHorizontallyBy lets fill add items on the entering side
 * and cap the distance, shifts every child, and then recycles those wholly outside the padding.
 */
package com.valrovel.cn.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal layout manager for banners that loops: after the last item comes the first again, in
 * both directions (with more than one item). Works with PagerSnapHelper, which snaps the item
 * nearest the centre once a drag or fling settles.
 */
class LooperLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollHorizontally(): Boolean = true

    private fun looping(): Boolean = itemCount > 1

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount <= 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        if (state.isPreLayout) {
            return
        }
        // keep the first shown item and its offset over a re-layout (data change)
        var position = 0
        var left = paddingLeft
        if (childCount > 0) {
            val first = getChildAt(0)!!
            // Clamped in case the data shrank, e.g. first position 5 with 3 items resumes at 2.
            position = getPosition(first).coerceIn(0, itemCount - 1)
            left = getDecoratedLeft(first)
        }
        detachAndScrapAttachedViews(recycler)
        // An item with no width stops the loop, which would otherwise never reach the right edge.
        while (left < width - paddingRight) {
            val w = addItem(recycler, position, left, true)
            if (w <= 0) break
            left += w
            position++
            if (position >= itemCount) {
                if (!looping()) break
                position = 0
            }
        }
    }

    /** Adds the item at [position] starting at [edge] (its left edge, or its right edge when !atEnd); returns its width. */
    private fun addItem(recycler: RecyclerView.Recycler, position: Int, edge: Int, atEnd: Boolean): Int {
        val view = recycler.getViewForPosition(position)
        if (atEnd) addView(view) else addView(view, 0)
        measureChildWithMargins(view, 0, 0)
        val w = getDecoratedMeasuredWidth(view)
        val h = getDecoratedMeasuredHeight(view)
        val top = paddingTop
        if (atEnd) {
            layoutDecorated(view, edge, top, edge + w, top + h)
        } else {
            layoutDecorated(view, edge - w, top, edge, top + h)
        }
        return w
    }

    /**
     * Positive dx reveals later items. Only the amount fill allows is shifted and returned, so a
     * list that does not loop stops at its ends.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || dx == 0) return 0
        val consumed = fill(dx, recycler)
        if (consumed == 0) return 0
        offsetChildrenHorizontal(-consumed)
        recycleHidden(recycler)
        return consumed
    }

    /** Adds items on the side being scrolled into; returns how far the scroll may go. */
    private fun fill(dx: Int, recycler: RecyclerView.Recycler): Int {
        if (dx > 0) {
            var last = getChildAt(childCount - 1)!!
            // Example: width 1080, no padding, items 1080 wide, dx 100. Since 1080 - 100 = 980 <
            // 1080, the next item is added at 1080, and its right edge of 2160 ends the loop.
            while (getDecoratedRight(last) - dx < width - paddingRight) {
                var next = getPosition(last) + 1
                if (next >= itemCount) {
                    if (!looping()) break
                    next = 0
                }
                if (addItem(recycler, next, getDecoratedRight(last), true) <= 0) break
                last = getChildAt(childCount - 1)!!
            }
            val room = getDecoratedRight(last) - (width - paddingRight)
            // Looping always grants the whole dx. Otherwise the last item's right edge may not
            // pass the padding edge, e.g. one 1080px item in a 1080px view gives room 0, so dx 100
            // becomes 0.
            return if (looping()) dx else minOf(dx, maxOf(room, 0))
        } else {
            var first = getChildAt(0)!!
            while (getDecoratedLeft(first) - dx > paddingLeft) {
                var prev = getPosition(first) - 1
                if (prev < 0) {
                    if (!looping()) break
                    prev = itemCount - 1
                }
                if (addItem(recycler, prev, getDecoratedLeft(first), false) <= 0) break
                first = getChildAt(0)!!
            }
            val room = paddingLeft - getDecoratedLeft(first)
            // dx is negative here, so the bound is the negated room, e.g. room 40 and dx -100 give
            // -40.
            return if (looping()) dx else maxOf(dx, -maxOf(room, 0))
        }
    }

    private fun recycleHidden(recycler: RecyclerView.Recycler) {
        // Walks backwards so that removing a child does not shift the ones still to be visited.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i) ?: continue
            if (getDecoratedRight(child) <= paddingLeft || getDecoratedLeft(child) >= width - paddingRight) {
                removeAndRecycleView(child, recycler)
            }
        }
    }
}
