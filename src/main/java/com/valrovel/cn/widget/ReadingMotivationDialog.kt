/*
 * Two-button dialog: watch dismisses and then calls the optional Callback, and cancel only
 * dismisses without reporting. Because Callback is a fun interface, it can be passed as a lambda
 * to the chained setCallback.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.view.View
import com.valrovel.cn.R
import com.valrovel.cn.base.BaseDialog

/**
 * Offered after the configured reading time: watch a reward video to read without ads. "Watch"
 * dismisses and runs the callback (which plays the video).
 */
class ReadingMotivationDialog(context: Context) : BaseDialog(context, R.style.DialogTheme) {

    private var callback: Callback? = null

    /**
     * Null is allowed; the watch button then just closes the dialog.
     */
    fun setCallback(callback: Callback?): ReadingMotivationDialog {
        this.callback = callback
        return this
    }

    override fun initView() {
        itemView.findViewById<View>(R.id.btn_watch)!!.setOnClickListener {
            dismiss()
            callback?.onWatch()
        }
        itemView.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { dismiss() }
    }

    override fun bind() {}

    override fun layoutId(): Int = R.layout.dialog_reading_motivation

    fun interface Callback {
        fun onWatch()
    }
}
