/*
 * Bottom-styled dialog that sends the typed text as a comment on the given chapter through
 * CommentTask and shows the result as a toast. Only a successful submit closes it. On error it
 * stays open with the text kept, so the user can retry.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.luck.picture.lib.tools.ToastUtils
import com.valrovel.cn.R
import com.valrovel.cn.base.BaseDialog
import com.valrovel.cn.network.task.CommentTask
import com.valrovel.cn.read.model.Comment
import com.welveria.network.callback.LoadingCallback

class CommentDialog(ctx: Context, private val chapterId: Int) :
    BaseDialog(ctx, R.style.DialogTheme) {

    init {
        setBottomStyle(true)
    }

    private fun onSubmitClick(view: View) {
        // The !! throws if the layout has no input_comment view.
        val comment = findViewById<EditText>(R.id.input_comment)!!.text.toString()
        // Only a zero-length text is rejected; text made only of spaces has length and is
        // submitted.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.s(view.context, "请输入评论内容")
            return
        }
        submit(comment)
    }

    private fun submit(comment: String) {
        CommentTask(object : LoadingCallback<Comment>() {
            override fun onError(code: Int, message: String) {
                // The base LoadingCallback handling runs before the server message is shown.
                super.onError(code, message)
                ToastUtils.s(context, message)
            }

            override fun onSuccess(data: Comment) {
                ToastUtils.s(context, "评论成功")
                dismiss()
            }
        }).exe(chapterId, comment)
    }

    override fun initView() {
        findViewById<View>(R.id.btn_submit)!!.setOnClickListener(this::onSubmitClick)
    }

    override fun bind() {}

    override fun layoutId(): Int {
        return R.layout.dialog_reading_comment
    }

}
