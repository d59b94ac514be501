/*
 * A single RecyclerItem row that inflates newer_header_block and writes the given title into it
 * each time the row's view is created.
 */
package com.valrovel.cn.ui.header

import android.view.View
import com.valrovel.cn.R
import com.valrovel.cn.databinding.NewerHeaderBlockBinding
import com.welveria.adapter.base.RecyclerItem

/**
 * Title row above the newcomer page's block list.
 */
class NewerBlockHeader(private val title: String) : RecyclerItem() {
    override fun layout(): Int = R.layout.newer_header_block

    override fun onViewCreated(itemView: View) {
        NewerHeaderBlockBinding.bind(itemView).tvTitle.text = title
    }
}
