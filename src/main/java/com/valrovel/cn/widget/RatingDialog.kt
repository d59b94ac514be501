/*
 * Shows a novel's name, cover and score, and lets the user pick a new rating on a RatingBar,
 * returned through Callback. Scores use twice the bar's scale: bind halves the score for the bar,
 * while changes and confirm double the bar value back. initView must run before bind, because
 * binding is lateinit.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.view.View
import android.widget.RatingBar
import com.bumptech.glide.Glide
import com.valrovel.cn.R
import com.valrovel.cn.base.BaseDialog
import com.valrovel.cn.databinding.DialogRatingBinding
import com.valrovel.cn.read.model.NovelBean

class RatingDialog(context: Context, val data: NovelBean.DataBean) : BaseDialog(context, R.style.DialogTheme) {

    private lateinit var binding: DialogRatingBinding

    private var callback: Callback? = null

    private fun onRatingChanged(binding: DialogRatingBinding, bar: RatingBar, rating: Float, fromUser: Boolean) {
        // Doubles the star value for display, e.g. 3.5 stars shows 7; toInt drops any fraction
        // left over.
        binding.tvScore.text = String.format(context.getString(R.string.detail_rating_score_pattern), (rating * 2).toInt())
    }

    private fun onCancelClick(view: View) {
        // Only the buttons report to the callback; closing with the back key reports neither
        // onCancel nor onConfirm.
        dismiss()
        callback?.onCancel()
    }

    private fun onConfirmClick(binding: DialogRatingBinding, view: View) {
        dismiss()
        // Sends the bar's current value, e.g. 4.0 stars gives 8.
        callback?.onConfirm((binding.ratingbar.rating * 2).toInt())
    }

    override fun bind() {
        binding.tvName.text = data.articleName
        Glide.with(context).load(data.cover).into(binding.ivCover)
        binding.tvScore.text = String.format(context.getString(R.string.detail_rating_score_pattern), data.score)
        // Float division keeps odd scores as half stars, e.g. score 7 sets 3.5 stars.
        binding.ratingbar.rating = data.score.toFloat() / 2
    }

    override fun initView() {
        binding = DialogRatingBinding.bind(itemView).apply {
            ratingbar.setOnRatingBarChangeListener { bar, rating, fromUser -> onRatingChanged(this, bar, rating, fromUser) }
            btnCancel.setOnClickListener(this@RatingDialog::onCancelClick)
            btnConfirm.setOnClickListener { onConfirmClick(this, it) }
        }
    }

    /**
     * Returns the dialog so calls can be chained.
     */
    fun setCallback(callback: Callback?): RatingDialog {
        this.callback = callback
        return this
    }

    override fun layoutId(): Int {
        return R.layout.dialog_rating
    }

    interface Callback {
        fun onCancel()
        fun onConfirm(rating: Int)
    }
}
