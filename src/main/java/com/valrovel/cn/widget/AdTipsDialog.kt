/*
 * A reusable tip dialog with a watch button and a cancel button. Callers set the text with
 * setTvContent, then call setListener, which stores the action and shows the dialog if it is not
 * already up. The watch button dismisses first and then runs the stored action; cancel only
 * dismisses.
 */
package com.valrovel.cn.widget

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.valrovel.cn.R
import com.valrovel.cn.base.BaseDialog

/**
 * Tells the user that listening / downloading needs a reward video. A screen keeps one instance
 * and sets its text and listener for each use; setting the listener shows it. "Watch" dismisses
 * and calls onBtnClick.
 */
class AdTipsDialog(activity: Activity) : BaseDialog(activity, R.style.DialogTheme) {

    private var listener: OnFreeClickListener? = null

    fun setTvContent(content: String?) {
        itemView.findViewById<TextView>(R.id.tv_content)!!.text = content
    }

    fun setListener(listener: OnFreeClickListener?) {
        this.listener = listener
        // The isShowing check lets a caller swap the action on an open dialog without calling show
        // twice.
        if (!isShowing) {
            show()
        }
    }

    override fun initView() {
        itemView.findViewById<View>(R.id.btn_free)!!.setOnClickListener {
            dismiss()
            listener?.onBtnClick()
        }
        itemView.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { dismiss() }
    }

    override fun bind() {}

    override fun layoutId(): Int = R.layout.dialog_ad_tips

    interface OnFreeClickListener {
        fun onBtnClick()
    }
}
