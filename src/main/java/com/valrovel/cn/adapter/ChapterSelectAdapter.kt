/*
 * Passes ChapterEntity rows to RecyclerAdapter and creates one holder type for every row.
 */
package com.valrovel.cn.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrovel.cn.bean.ChapterEntity
import com.welveria.adapter.RecyclerAdapter

/**
 * Rows of the chapter picker; the chapter with id chapterId shows as current.
 */
class ChapterSelectAdapter(list: List<ChapterEntity>, private val chapterId: Int) :
    RecyclerAdapter<ChapterEntity>(list) {

    /**
     * viewType is ignored and every holder gets chapterId. chapterId is fixed at construction, so
     * a new current chapter needs a new adapter.
     */
    override fun onAbsCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ChapterViewHolder(parent, chapterId)

    /**
     * Row of the chapter with this id, 0 when it is not listed.
     */
    fun indexOf(chapterId: Int): Int = datas.indexOfFirst { it.id == chapterId }.coerceAtLeast(0)
}
