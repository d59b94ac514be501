/*
 * Shows past search keywords as a wrapping row of chips; tapping a chip opens search results for
 * that word. The keywords are read from preferences as one comma-separated string. update rebuilds
 * the chips from that string, so it can only run after onViewCreated has set the adapter. The
 * delete icon clears the stored string and then calls update.
 */
package com.valrovel.cn.ui.header

import android.text.TextUtils
import android.view.View
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.valrovel.baseutils.AppConstants
import com.valrovel.baseutils.SpUtils
import com.valrovel.cn.R
import com.valrovel.cn.adapter.FlexAdapter
import com.valrovel.cn.bean.FlexBoxBean
import com.valrovel.cn.databinding.LayoutHeaderSearchHistoryBinding
import com.valrovel.cn.ui.activity.SearchDetailActivity
import com.welveria.adapter.base.RecyclerItem

class SearchHistoryHeader : RecyclerItem() {
    override fun layout(): Int {
        return R.layout.layout_header_search_history
    }

    private lateinit var binding: LayoutHeaderSearchHistoryBinding
    private lateinit var adapter: FlexAdapter

    override fun onViewCreated(itemView: View) {
        binding = LayoutHeaderSearchHistoryBinding.bind(itemView)
        binding.ivDelete.setOnClickListener {
            clearHistory()
        }
        binding.rvHistory.run {
            layoutManager = FlexboxLayoutManager(itemView.context).apply {
                flexDirection = FlexDirection.ROW
            }
            adapter = FlexAdapter().apply {
                // Keeps a reference on the header so update can reach the adapter later.
                this@SearchHistoryHeader.adapter = this
                setOnItemClickListener { adapter, view, position ->
                    adapter.getItem(position)?.let {
                        if (it is FlexBoxBean) {
                            SearchDetailActivity.open(view.context, it.name)
                        }
                    }
                }
            }
        }
    }

    private fun clearHistory() {
        // An empty string is stored, so the next update finds no history and leaves the list
        // empty.
        SpUtils.put(AppConstants.searchKeywordListKey, "")
        update()
    }

    fun update() {
        // The list is emptied first, so an empty stored string leaves no old chips on screen.
        adapter.setNewData(null)
        val history = SpUtils.get(AppConstants.searchKeywordListKey, "")
        if (TextUtils.isEmpty(history)) {
            return
        }
        // For example, "cat,dog" makes two unchecked chips, "cat" and "dog", in stored order.
        val chips = (history.split(",")).map {
            FlexBoxBean().apply {
                this.name = it
                check = false
            }
        }
        adapter.setNewData(chips)
    }
}
