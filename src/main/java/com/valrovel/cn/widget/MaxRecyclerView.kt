/*
 * Replaces the parent's height spec with an at-most limit of maxHeight, so even inside a scroll
 * container it grows with its rows up to the cap. For example, 10 rows of 100px under a 600px cap
 * measure 600px.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView inside a scrolling list: as tall as all its rows, up to maxHeight
 * (android:maxHeight, none by default).
 */
open class MaxRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    /**
     * Shifted right by 2 so the value fits a MeasureSpec's 30-bit size field.
     */
    protected var maxHeight: Int = Int.MAX_VALUE shr 2

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
        maxHeight = a.getDimensionPixelSize(0, maxHeight)
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }
}
