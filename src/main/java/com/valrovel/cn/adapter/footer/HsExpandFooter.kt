/*
 * Toggles an adapter between the full book list and its first three entries on each footer click,
 * swapping the footer label to match. The expand flag is held by the footer itself and starts
 * false.
 */
package com.valrovel.cn.adapter.footer

import android.view.View
import com.valrovel.cn.R
import com.valrovel.cn.bean.BookListBean
import com.valrovel.cn.databinding.LayoutHsExpandFooterBinding
import com.welveria.adapter.RecyclerAdapter
import com.welveria.adapter.base.RecyclerItem

class HsExpandFooter(val list: List<BookListBean>, val adapter: RecyclerAdapter<BookListBean>) : RecyclerItem() {

    private var expand: Boolean = false
    /**
     * Index 0 is the label for the collapsed state and index 1 for the expanded state.
     */
    private val values = listOf("显示更多", "收起")

    override fun onViewCreated(itemView: View) {
        val binding = LayoutHsExpandFooterBinding.bind(itemView).apply {
            tv.text = values[0]
        }
        itemView.setOnClickListener {
            // The flag flips first, so the label and the adapter data below both follow the new
            // state.
            expand = !expand
            binding.tv.text = if (expand) values[1] else values[0]
            if (expand) {
                adapter.setData(list)
            } else {
                // collapsed state shows only the first three books
                adapter.setData(list.subList(0, 3))
            }
        }
    }

    override fun layout(): Int = R.layout.layout_hs_expand_footer

}
