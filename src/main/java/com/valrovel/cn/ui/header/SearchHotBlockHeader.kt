/*
 * Renders one recommended block as a list header, with its title, an optional subtitle and a
 * vertical list of books. onViewCreated binds the views and builds the book adapter, and every
 * later step relies on that because binding and adapter are lateinit. The change button sends the
 * block id through JxBlockTask and swaps the returned books into the same adapter. Tapping a book
 * opens NovelDetailActivity for that book's articleId.
 */
package com.valrovel.cn.ui.header

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valrovel.cn.R
import com.valrovel.cn.bean.BookListBean
import com.valrovel.cn.bean.JxListBean
import com.valrovel.cn.bean.RefreshBlockBean
import com.valrovel.cn.databinding.ItemHChuizhiBinding
import com.valrovel.cn.databinding.LayoutHeaderSearchHotBinding
import com.valrovel.cn.network.task.JxBlockTask
import com.valrovel.cn.read.NovelDetailActivity
import com.welveria.adapter.RecyclerAdapter
import com.welveria.adapter.base.RecyclerItem
import com.welveria.adapter.base.RecyclerViewHolder
import com.welveria.network.callback.LoadingCallback

class SearchHotBlockHeader(private val bean: JxListBean.DataBean.BlockListBean) :
    RecyclerItem() {

    /**
     * Set only in onViewCreated, and requestBlock reads binding.root as the request tag, so a
     * refresh must not start before the view is created.
     */
    private lateinit var binding: LayoutHeaderSearchHotBinding
    private lateinit var adapter: Adapter

    override fun onViewCreated(itemView: View) {
        binding = LayoutHeaderSearchHotBinding.bind(itemView)
        binding.tvTitle.text = bean.title
        binding.tvIntro.text = bean.subTitle
        // TextUtils.isEmpty is true for both null and empty text, so a missing subtitle collapses
        // the intro row with GONE instead of leaving blank space.
        binding.tvIntro.visibility = if (TextUtils.isEmpty(bean.subTitle)) View.GONE else View.VISIBLE
        binding.btnChange.setOnClickListener { onChangeClick(it) }
        binding.rv.layoutManager = LinearLayoutManager(itemView.context)
        adapter = Adapter(bean.articleList).also {
            it.setOnClickCallback { view, position -> onItemClick(it, view, position) }
        }
        binding.rv.adapter = adapter
    }

    class Adapter(list: List<BookListBean>) : RecyclerAdapter<BookListBean>(list) {
        override fun onAbsCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return Holder(parent)
        }

        class Holder(parent: ViewGroup) : RecyclerViewHolder<BookListBean>(parent, R.layout.item_h_chuizhi) {

            private lateinit var binding: ItemHChuizhiBinding

            /**
             * Binds a fresh view binding on each call and fills every text field and the cover
             * image from mData.
             */
            override fun bind() {
                binding = ItemHChuizhiBinding.bind(itemView)
                Glide.with(itemView.context)
                    .load(mData.cover)
                    .into(binding.ivCover)
                binding.tvName.text = mData.articleName
                binding.tvDate.text = mData.intro
                binding.tvAuthor.text = mData.author
                binding.tvStatus.text = mData.statusName
                binding.tvCategory.text = mData.categoryName
            }
        }
    }

    private fun onChangeClick(view: View) {
        requestBlock()
    }

    private fun onItemClick(adapter: Adapter, view: View, position: Int) {
        // Looks the book up by position in the adapter's data, so after a refresh the id comes
        // from the set now shown.
        NovelDetailActivity.open(view.context, adapter.datas[position].articleId)
    }

    // Loads another set of books for this block and replaces the list contents
    private fun requestBlock() {
        JxBlockTask(object : LoadingCallback<RefreshBlockBean>() {
            override fun onSuccess(data: RefreshBlockBean) {
                // Replaces only the adapter's list, and the header title and subtitle stay as
                // first bound.
                adapter.setData(data.data)
            }
        }).put("blockId", bean.id).setTag(binding.root).exe()
    }

    override fun layout(): Int {
        return R.layout.layout_header_search_hot
    }
}
