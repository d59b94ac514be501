/*
 * Renders one playback speed option, marking it selected when its speed equals the currentSpeed
 * captured at construction.
 */
package com.valrovel.cn.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.valrovel.cn.R
import com.valrovel.cn.biz.SoundSpeed
import com.valrovel.cn.databinding.ItemSoundSpeedLayoutBinding
import com.welveria.adapter.base.RecyclerViewHolder

class SoundSpeedViewHolder(parent: ViewGroup, private val currentSpeed: Float) :
    RecyclerViewHolder<SoundSpeed>(parent, R.layout.item_sound_speed_layout) {

    override fun bind() {
        ItemSoundSpeedLayoutBinding.bind(itemView).apply {
            // Selection drives both the text state and the marker's visibility, so a recycled row
            // never keeps an earlier check.
            val selected = mData.speed == currentSpeed
            tv.text = mData.title
            tv.isSelected = selected
            iv.isVisible = selected
        }
    }

}
