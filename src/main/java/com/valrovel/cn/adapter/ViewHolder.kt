/*
 * Binds one book list entry to a row: it loads the cover through Glide, fills the text fields from
 * the bean, and sets a click that opens the book's detail screen by articleId.
 */
package com.valrovel.cn.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.valrovel.cn.R
import com.valrovel.cn.bean.BookListBean
import com.valrovel.cn.databinding.ItemNewerBookLayoutBinding
import com.valrovel.cn.read.NovelDetailActivity
import com.welveria.adapter.base.RecyclerViewHolder

class ViewHolder(parent: ViewGroup) : RecyclerViewHolder<BookListBean>(parent, R.layout.item_newer_book_layout) {

    override fun bind() {
        val binding = ItemNewerBookLayoutBinding.bind(itemView)
        Glide.with(itemView.context).load(mData.cover).into(binding.ivCover)
        binding.tvName.text = mData.articleName
        binding.tvDate.text = mData.intro
        binding.tvAuthor.text = mData.author
        binding.tvStatus.text = mData.statusName
        binding.tvCategory.text = mData.categoryName
        // The listener reads mData when clicked, so after a rebind it opens whichever book the row
        // currently shows.
        itemView.setOnClickListener { NovelDetailActivity.open(itemView.context, mData.articleId) }
    }

}
