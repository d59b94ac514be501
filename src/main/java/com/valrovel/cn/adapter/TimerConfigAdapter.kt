/*
 * Builds timer-picker rows from TimerData items. Every TimerConfigViewHolder receives the current
 * value fixed at construction, so marking another duration as chosen needs a new adapter.
 */
package com.valrovel.cn.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrovel.cn.biz.TimerData
import com.welveria.adapter.RecyclerAdapter

/**
 * Rows of the timer picker; the row whose duration equals current shows as chosen.
 */
class TimerConfigAdapter(list: List<TimerData>, private val current: Int) :
    RecyclerAdapter<TimerData>(list) {

    override fun onAbsCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TimerConfigViewHolder(parent, current)
}
