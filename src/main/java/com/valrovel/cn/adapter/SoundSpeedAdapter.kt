/*
 * Builds speed-picker rows from SoundSpeed items. Every SoundSpeedViewHolder receives the same
 * currentSpeed fixed at construction, so marking another speed as chosen needs a new adapter.
 */
package com.valrovel.cn.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrovel.cn.biz.SoundSpeed
import com.welveria.adapter.RecyclerAdapter

/**
 * Rows of the speed picker; the row whose speed equals currentSpeed shows as chosen.
 */
class SoundSpeedAdapter(list: List<SoundSpeed>, private val currentSpeed: Float) :
    RecyclerAdapter<SoundSpeed>(list) {

    override fun onAbsCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SoundSpeedViewHolder(parent, currentSpeed)
}
