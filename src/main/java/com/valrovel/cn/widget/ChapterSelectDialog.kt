/*
 * Shows a bottom-styled dialog listing chapters from an id-to-title map, scrolls to the current
 * chapter, and reports the chosen chapter id or the closing through a Callback. initView creates
 * the binding and hooks the close button and dismiss listener. bind turns the map into
 * ChapterEntity rows and attaches the adapter, so it needs initView to have run first, or the
 * lateinit binding throws. Every dismissal, including the one a selection makes, ends in onClose.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valrovel.cn.R
import com.valrovel.cn.adapter.ChapterSelectAdapter
import com.valrovel.cn.base.BaseDialog
import com.valrovel.cn.bean.ChapterEntity
import com.valrovel.cn.databinding.DialogListenBookChapterSelectBinding

class ChapterSelectDialog(context: Context, var chapters: Map<Int, String>, var chapterId: Int) :
    BaseDialog(context, R.style.DialogTheme) {

    private lateinit var binding: DialogListenBookChapterSelectBinding

    private var callback: Callback? = null

    init {
        setBottomStyle(true)
    }

    /**
     * The dialog closes before the row is read, so a null entry at that position just closes it
     * and only onClose is reported.
     */
    private fun onItemClick(adapter: ChapterSelectAdapter, view: View, position: Int) {
        dismiss()
        val chapter = adapter.datas[position] ?: return
        callback?.onSelect(chapter.id)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onDismiss(di: DialogInterface) {
        callback?.onClose()
    }

    override fun bind() {
        // Rows appear in the map's iteration order, so a LinkedHashMap keeps its insertion order
        // here.
        val list = ArrayList<ChapterEntity>().apply {
            chapters.forEach {
                add(ChapterEntity(it.key, it.value))
            }
        }
        val adapter = ChapterSelectAdapter(list, chapterId)
        adapter.setOnClickCallback { view, position -> onItemClick(adapter, view, position) }
        binding.recycler.adapter = adapter
        // The current chapter's row is scrolled into view instead of always starting at the top.
        binding.recycler.scrollToPosition(adapter.indexOf(chapterId))
    }


    /**
     * Returns the dialog so calls can be chained; passing null stops all reporting.
     */
    fun callback(callback: Callback?): ChapterSelectDialog {
        this.callback = callback
        return this
    }

    override fun initView() {
        binding = DialogListenBookChapterSelectBinding.bind(itemView).apply {
            recycler.layoutManager = LinearLayoutManager(context)
            btnClose.setOnClickListener(this@ChapterSelectDialog::onCloseClick)
        }

        // Routing dismissal through one listener means closing by button, back key or selection
        // all fire onClose.
        setOnDismissListener(this::onDismiss)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_listen_book_chapter_select
    }

    interface Callback {
        fun onSelect(chapterId: Int)
        fun onClose()
    }
}
