/*
 * Bottom dialog with two download choices and a cancel button, configured and shown in one call to
 * setOnClickItemListener. Every button dismisses first and then reports to the stored
 * ClickItemListener. The OnClickItemListener overload adapts the older two-method interface to it
 * and ignores cancel.
 */
package com.valrovel.cn.widget

import android.app.Activity
import android.view.View
import com.valrovel.cn.R
import com.valrovel.cn.base.BaseDialog

/**
 * Offline download choice: "前50章" (onDownloadFifty / OnClickCurrent), "全部" (onDownloadAll /
 * OnClickAll) or cancel. Setting a listener shows the dialog; any choice dismisses it.
 */
class DownloadChapterDialog(activity: Activity) : BaseDialog(activity, R.style.DialogTheme) {

    private var clickItemListener: ClickItemListener? = null

    init {
        setBottomStyle(true)
    }

    /**
     * Passing null still shows the dialog; its buttons then only dismiss it.
     */
    fun setOnClickItemListener(listener: ClickItemListener?): DownloadChapterDialog {
        clickItemListener = listener
        show()
        return this
    }

    /**
     * Maps the tv_download_fifty button to OnClickCurrent and tv_download_all to OnClickAll;
     * cancel reaches no one.
     */
    fun setOnClickItemListener(listener: OnClickItemListener): DownloadChapterDialog {
        return setOnClickItemListener(object : ClickItemListener {
            override fun onDownloadFifty() = listener.OnClickCurrent()
            override fun onDownloadAll() = listener.OnClickAll()
            override fun onCancel() {}
        })
    }

    override fun initView() {
        itemView.findViewById<View>(R.id.tv_download_fifty)!!.setOnClickListener {
            dismiss()
            clickItemListener?.onDownloadFifty()
        }
        itemView.findViewById<View>(R.id.tv_download_all)!!.setOnClickListener {
            dismiss()
            clickItemListener?.onDownloadAll()
        }
        itemView.findViewById<View>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
            clickItemListener?.onCancel()
        }
    }

    override fun bind() {}

    override fun layoutId(): Int = R.layout.dialog_download_chapter

    interface ClickItemListener {
        fun onDownloadFifty()
        fun onDownloadAll()
        fun onCancel()
    }

    interface OnClickItemListener {
        fun OnClickAll()
        fun OnClickCurrent()
    }
}
