/*
 * Shows one pager page for each ranking, with a tab strip whose titles come from the ranking names
 * in list order. The pager adapter is created on the first bind and is refreshed with new rankings
 * on later binds of the same item. After binding, a posted call asks the pager to lay out again.
 */
package com.valrovel.cn.ui.header

import android.view.View
import androidx.fragment.app.FragmentManager
import com.valrovel.cn.R
import com.valrovel.cn.adapter.NewerPagerAdapter
import com.valrovel.cn.bean.NewerListBean
import com.valrovel.cn.databinding.NewerHeaderRankingBinding
import com.welveria.adapter.base.RecyclerItem

class NewerRankingHeader(var rankings: List<NewerListBean.DataBean.RankingListBean>, var fragmentManager: FragmentManager) : RecyclerItem() {
    private lateinit var binding: NewerHeaderRankingBinding
    /**
     * Kept on the item so that binding it again updates the existing adapter instead of building a
     * new one.
     */
    private var adapter: NewerPagerAdapter? = null
    override fun layout(): Int {
        return R.layout.newer_header_ranking
    }

    override fun onViewCreated(itemView: View) {
        binding = NewerHeaderRankingBinding.bind(itemView)
        val rankingTitle = arrayListOf<String>()
        for (ranking in rankings) {
            rankingTitle.add(ranking.name)
        }
        adapter?.run {
            setData(rankings)
            notifyDataSetChanged()
        } ?: let {
            adapter = NewerPagerAdapter(fragmentManager, rankings)
            binding.vp.adapter = adapter
        }
        // Tab titles and pager pages both come from rankings in the same order, so each title
        // index matches its page index.
        binding.tab.setViewPager(binding.vp, rankingTitle.toTypedArray())
        // The layout request is posted, so it runs after the current layout pass, once the pager
        // has its pages.
        binding.vp.post {
            binding.requestViewPagerLayout()
        }
    }

    private fun NewerHeaderRankingBinding.requestViewPagerLayout() {
        vp.requestLayout()
    }
}
