/*
 * Renders one chapter row in a chapter picker, highlighting the row whose id equals the chapterId
 * given at construction.
 */
package com.valrovel.cn.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.valrovel.cn.R
import com.valrovel.cn.bean.ChapterEntity
import com.valrovel.cn.databinding.ItemChapterSelectLayoutBinding
import com.welveria.adapter.base.RecyclerViewHolder

class ChapterViewHolder(parent: ViewGroup, var chapterId: Int) :
    RecyclerViewHolder<ChapterEntity>(parent, R.layout.item_chapter_select_layout) {

    override fun bind() {
        ItemChapterSelectLayoutBinding.bind(itemView).apply {
            // Only the matching row gets selected text and a visible marker; any other row resets
            // both, so a reused holder keeps no stale check.
            val selected = mData.id == chapterId
            tv.text = mData.title
            tv.isSelected = selected
            iv.isVisible = selected
        }
    }

}
