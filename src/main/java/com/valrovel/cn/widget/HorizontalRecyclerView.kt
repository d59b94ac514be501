/*
 * Decides per gesture whether the parent containers may take the touch stream. It blocks them on
 * the first touch, then on each move compares the total horizontal and vertical travel since the
 * down event, and releases them on up or cancel.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Horizontal banner list inside vertical refresh / scroll containers: keeps horizontal drags to
 * itself and lets vertical ones go to the parents.
 */
class HorizontalRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Ties count as horizontal: a move of 12px across and 12px down keeps the parents
                // out, while 5px across and 20px down lets them intercept.
                val horizontal = abs(ev.x - downX) >= abs(ev.y - downY)
                parent?.requestDisallowInterceptTouchEvent(horizontal)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
