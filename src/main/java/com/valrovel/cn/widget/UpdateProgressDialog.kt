/*
 * Shows an update message above a bar with a maximum of 100 and a percent label. setContent sets
 * the text and shows the dialog on first use, later calls only change the text, and setProgress
 * updates the bar and the label together.
 */
package com.valrovel.cn.widget

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import com.valrovel.cn.R
import com.valrovel.cn.base.BaseDialog

/**
 * Download progress (0-100). Setting the content shows it; the caller dismisses it when done.
 */
class UpdateProgressDialog(activity: Activity) : BaseDialog(activity, R.style.DialogTheme) {
    private val tvContent: TextView = itemView.findViewById(R.id.tv_update_progress_content)!!
    private val progressBar: ProgressBar = itemView.findViewById(R.id.pb_update_progress)!!
    private val tvProgress: TextView = itemView.findViewById(R.id.tv_update_progress)!!

    override fun layoutId(): Int = R.layout.dialog_update_progress

    override fun initView() {
        progressBar.max = 100
    }

    /**
     * Re-applies the bar's current value so the label matches it.
     */
    override fun bind() {
        setProgress(progressBar.progress)
    }

    fun setCanceledOnTouchOut(cancel: Boolean): UpdateProgressDialog {
        setCanceledOnTouchOutside(cancel)
        return this
    }

    fun setContent(content: String) {
        tvContent.text = content
        if (!isShowing) {
            show()
        }
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
        // The label is the number followed by a percent sign, e.g. 42 becomes 42%.
        tvProgress.text = "$progress%"
    }
}
