package com.valrovel.cn.biz.footer

import android.view.View
import com.valrovel.cn.R
import com.valrovel.cn.databinding.LayoutCommonEmptyBinding
import com.welveria.adapter.base.RecyclerItem

/**
 * Empty view of a list that has nothing to show (e.g. a search without results).
 */
class CommonEmptyHolder : RecyclerItem() {
    override fun layout(): Int = R.layout.layout_common_empty

    override fun onViewCreated(itemView: View) {
        LayoutCommonEmptyBinding.bind(itemView)
    }
}
