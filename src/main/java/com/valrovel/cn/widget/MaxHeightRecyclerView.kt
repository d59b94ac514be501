/*
 * Reads android:maxHeight again after MaxRecyclerView's init has run, with three fifths of the
 * screen height as the default, so this value wins; on a 2000px-tall screen the cap is 1200px.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.util.AttributeSet

/**
 * List of a bottom dialog: wraps its rows but stays within android:maxHeight, by default 60% of the
 * screen height.
 */
class MaxHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaxRecyclerView(context, attrs) {

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
        maxHeight = a.getDimensionPixelSize(0, resources.displayMetrics.heightPixels * 3 / 5)
        a.recycle()
    }
}
