/*
 * Drives the load-more footer of a search list by showing one of three containers for the footer
 * state. Tapping the error row retries through loadMore, and tapping the no-more row opens
 * FindingBookActivity.
 */
package com.valrovel.cn.biz.footer

import android.view.View
import com.valrovel.cn.R
import com.valrovel.cn.databinding.LayoutNovelLoadmoreFooterBinding
import com.valrovel.cn.ui.activity.settings.FindingBookActivity
import com.welveria.adapter.callback.OnLoadMoreCallback
import com.welveria.adapter.footer.LoadMoreFooter

class SearchLoadMoreFooter(callback: OnLoadMoreCallback) : LoadMoreFooter(callback) {
    private lateinit var binding: LayoutNovelLoadmoreFooterBinding
    override fun onFooterViewCreated(itemView: View) {
        binding = LayoutNovelLoadmoreFooterBinding.bind(itemView)
        binding.containerError.setOnClickListener { v: View? -> loadMore() }
        binding.containerNoMore.setOnClickListener { v: View -> FindingBookActivity.open(v.context) }
    }

    override fun layout(): Int {
        return R.layout.layout_novel_loadmore_footer
    }

    /**
     * Any state other than 1, 2 or 3 hides all three containers. binding is only set in
     * onFooterViewCreated, so this must not run before the footer view is created.
     */
    override fun onStateChange(state: Int) {
        // 1: 加载中, 2: 没有更多, 3: 出错
        binding.containerLoading.visibility = if (state == 1) View.VISIBLE else View.GONE
        binding.containerNoMore.visibility = if (state == 2) View.VISIBLE else View.GONE
        binding.containerError.visibility = if (state == 3) View.VISIBLE else View.GONE
    }
}
