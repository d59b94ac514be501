/*
 * A two-button confirm dialog built by chaining: each setter writes one TextView and returns this,
 * and setOnClickItemListener stores the listener and shows the dialog, so it must come last. The
 * four views are looked up once while the object is constructed, from the itemView BaseDialog
 * provides. Both buttons dismiss before calling back.
 */
package com.valrovel.cn.widget

import android.app.Activity
import android.widget.TextView
import com.valrovel.cn.R
import com.valrovel.cn.base.BaseDialog

/**
 * Centred question with two buttons. Setting the listener (the last call of the chain) shows it;
 * either button closes it and then reports the choice.
 */
class CommonDialog(activity: Activity) : BaseDialog(activity, R.style.DialogTheme) {
    /**
     * Looked up during construction, so itemView must already be inflated by then; a missing id
     * makes !! throw at once.
     */
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_common_dialog_title)!!
    private val tvContent: TextView = itemView.findViewById(R.id.tv_common_dialog_content)!!
    private val tvLeft: TextView = itemView.findViewById(R.id.tv_common_dialog_left)!!
    private val tvRight: TextView = itemView.findViewById(R.id.tv_common_dialog_right)!!
    private var listener: ClickItemListener? = null

    override fun layoutId(): Int = R.layout.dialog_common

    override fun initView() {
        tvLeft.setOnClickListener {
            dismiss()
            listener?.clickLeft()
        }
        tvRight.setOnClickListener {
            dismiss()
            listener?.clickRight()
        }
    }

    override fun bind() {
    }

    fun setTitle(title: String): CommonDialog {
        tvTitle.text = title
        return this
    }

    fun setContent(content: String): CommonDialog {
        tvContent.text = content
        return this
    }

    fun setLeftText(text: String): CommonDialog {
        tvLeft.text = text
        return this
    }

    fun setRightText(text: String): CommonDialog {
        tvRight.text = text
        return this
    }

    /**
     * Calling this again replaces the listener and calls show again.
     */
    fun setOnClickItemListener(listener: ClickItemListener): CommonDialog {
        this.listener = listener
        show()
        return this
    }

    interface ClickItemListener {
        /**
         * clickRight always answers tvRight and clickLeft answers tvLeft, whatever their texts
         * say.
         */
        fun clickRight()
        fun clickLeft()
    }
}
