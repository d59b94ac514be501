/*
 * Shows a message with cancel and OK buttons and reports the tap through a Callback; setMessage
 * and setCallback both return the dialog so they can be chained. Each button first dismisses the
 * dialog and then calls onCancel or onConfirm, and with no callback set a tap only closes it.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.widget.TextView
import com.valrovel.cn.R
import com.valrovel.cn.base.BaseDialog

/**
 * Centred confirmation of a message: either button closes it and then reports the answer.
 */
class ConfirmDialog(context: Context) : BaseDialog(context, R.style.DialogTheme) {
    /**
     * Looked up once when the dialog is constructed, so setMessage works before show() is called.
     */
    private val tvMessage: TextView = itemView.findViewById(R.id.tv_confirm_dialog_message)!!
    private var callback: Callback? = null

    override fun layoutId(): Int = R.layout.dialog_confirm

    override fun initView() {
        itemView.findViewById<TextView>(R.id.tv_confirm_dialog_cancel)!!.setOnClickListener {
            dismiss()
            callback?.onCancel()
        }
        itemView.findViewById<TextView>(R.id.tv_confirm_dialog_ok)!!.setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }
    }

    override fun bind() {
    }

    fun setMessage(message: String): ConfirmDialog {
        tvMessage.text = message
        return this
    }

    fun setCallback(callback: Callback): ConfirmDialog {
        this.callback = callback
        return this
    }

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }
}
