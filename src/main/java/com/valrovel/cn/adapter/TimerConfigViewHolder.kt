/*
 * Renders one timer option row, marking it selected when its duration equals the current value
 * passed in at construction.
 */
package com.valrovel.cn.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.valrovel.cn.R
import com.valrovel.cn.biz.TimerData
import com.valrovel.cn.databinding.ItemTimerConfigLayoutBinding
import com.welveria.adapter.base.RecyclerViewHolder

class TimerConfigViewHolder(parent: ViewGroup, val current: Int) : RecyclerViewHolder<TimerData>(parent, R.layout.item_timer_config_layout) {

    override fun bind() {
        ItemTimerConfigLayoutBinding.bind(itemView).apply {
            // A row whose duration differs clears the text selection and hides the marker.
            val selected = mData.duration == current
            tv.text = mData.title
            tv.isSelected = selected
            iv.isVisible = selected
        }
    }

}
