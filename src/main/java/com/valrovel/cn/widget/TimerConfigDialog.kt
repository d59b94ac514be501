/*
 * Shows a bottom-styled dialog offering a fixed set of TimerData entries and hands the chosen
 * duration to Callback. initView binds the view, hooks the close button and registers a dismiss
 * listener that reports onClose. bind builds a TimerConfigAdapter with current as its preset and
 * routes each tap to onTimerClicked. A tap dismisses the dialog and then calls onSelect with the
 * item's duration, so every selection also leads to onClose.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valrovel.cn.R
import com.valrovel.cn.adapter.TimerConfigAdapter
import com.valrovel.cn.base.BaseDialog
import com.valrovel.cn.biz.TimerData
import com.valrovel.cn.databinding.DialogListenBookTimerBinding

class TimerConfigDialog(context: Context, private val current: Int) :
    BaseDialog(context, R.style.DialogTheme) {
    private lateinit var binding: DialogListenBookTimerBinding

    private var callback: Callback? = null

    init {
        setBottomStyle(true)
    }

    /**
     * This reads the lateinit binding, so initView must already have assigned it.
     */
    override fun bind() {
        val list = listOf(
            TimerData.CLOSED,
            TimerData.FIFTEEN,
            TimerData.THIRTY,
            TimerData.SIXTY,
            TimerData.NINETY,
        )
        binding.recycler.run {
            adapter = TimerConfigAdapter(list, current).also { timerAdapter ->
                timerAdapter.setOnClickCallback { v, pos ->
                    onTimerClicked(timerAdapter, v, pos)
                }
            }
        }
    }

    override fun initView() {
        binding = DialogListenBookTimerBinding.bind(itemView)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.btnClose.setOnClickListener {
            onCloseClicked(it)
        }
        setOnDismissListener {
            onDismissed(it)
        }
    }

    override fun layoutId(): Int = R.layout.dialog_listen_book_timer


    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onTimerClicked(adapter: TimerConfigAdapter, view: View, position: Int) {
        dismiss()
        // If the entry at this position is null, onSelect is not called, though the dialog is
        // still dismissed.
        val item = adapter.datas[position]
        if (item != null) {
            callback?.onSelect(item.duration)
        }
    }

    private fun onDismissed(dialog: DialogInterface) {
        callback?.onClose()
    }

    /**
     * Chainable setter whose argument replaces any earlier callback. Passing null disables both
     * onSelect and onClose.
     */
    fun callback(callback: Callback?): TimerConfigDialog {
        this.callback = callback
        return this
    }

    interface Callback {
        fun onSelect(duration: Int)
        fun onClose()
    }

}
