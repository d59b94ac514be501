/*
 * Binds ShareData items into item_share_dialog_layout rows. Every view type gets a Holder, which
 * shows the item's icon in iv and its title in tv.
 */
package com.valrovel.cn.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrovel.cn.R
import com.valrovel.cn.databinding.ItemShareDialogLayoutBinding
import com.welveria.adapter.RecyclerAdapter
import com.welveria.adapter.base.RecyclerViewHolder

/**
 * The share dialog's row of items: icon over title.
 */
class ShareAdapter(list: List<ShareData>) : RecyclerAdapter<ShareData>(list) {
    override fun onAbsCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(parent)
    }

    class Holder(parent: ViewGroup) : RecyclerViewHolder<ShareData>(parent, R.layout.item_share_dialog_layout) {
        override fun bind() {
            val binding = ItemShareDialogLayoutBinding.bind(itemView)
            // icon is a drawable resource id, set directly rather than loaded from a URL.
            binding.iv.setImageResource(mData.icon)
            binding.tv.text = mData.title
        }
    }
}
