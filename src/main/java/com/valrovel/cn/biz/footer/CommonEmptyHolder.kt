/*
 * Supplies the empty layout id to the recycler item base. Once the view exists, any height is
 * replaced with WRAP_CONTENT; the ?. leaves a view without layout params unchanged.
 */
package com.valrovel.cn.biz.footer

import android.view.View
import android.view.ViewGroup
import com.valrovel.cn.R
import com.valrovel.cn.databinding.LayoutCommonEmptyBinding
import com.welveria.adapter.base.RecyclerItem

/**
 * Empty view of a list that has nothing to show (e.g. a search without results). It takes only its
 * own height, so a footer under it (the search's find-a-book) stays in view.
 */
class CommonEmptyHolder : RecyclerItem() {
    override fun layout(): Int = R.layout.layout_common_empty

    override fun onViewCreated(itemView: View) {
        LayoutCommonEmptyBinding.bind(itemView)
        itemView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
