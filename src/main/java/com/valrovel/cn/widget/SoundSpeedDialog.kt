/*
 * Shows a bottom-styled dialog listing fixed playback speeds and reports the user's choice through
 * Callback. initView binds the layout, wires the close button and registers a dismiss listener.
 * bind then fills the list with a SoundSpeedAdapter given currentSpeed. A tap on an item dismisses
 * the dialog and passes that item's speed to onSelect. Every dismissal, including one caused by a
 * selection, reaches onClose.
 */
package com.valrovel.cn.widget

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valrovel.cn.R
import com.valrovel.cn.adapter.SoundSpeedAdapter
import com.valrovel.cn.base.BaseDialog
import com.valrovel.cn.biz.SoundSpeed
import com.valrovel.cn.databinding.DialogListenBookSoundSpeedBinding

class SoundSpeedDialog(context: Context, private val currentSpeed: Float) : BaseDialog(context, R.style.DialogTheme) {
    private lateinit var binding: DialogListenBookSoundSpeedBinding

    private var callback: Callback? = null

    init {
        setBottomStyle(true)
    }

    /**
     * initView must have run first, because binding is lateinit and reading it before assignment
     * throws.
     */
    override fun bind() {
        val list = listOf(
            SoundSpeed.ONE,
            SoundSpeed.TWO,
            SoundSpeed.DEFAULT,
            SoundSpeed.FOUR,
            SoundSpeed.FIVE,
            SoundSpeed.SIX,
            SoundSpeed.SEVEN,
            SoundSpeed.EIGHT,
        )
        binding.recycler.run {
            adapter = SoundSpeedAdapter(list, currentSpeed).also { speedAdapter ->
                speedAdapter.setOnClickCallback { v, pos ->
                    onSpeedClicked(speedAdapter, v, pos)
                }
            }
        }
    }

    override fun initView() {
        binding = DialogListenBookSoundSpeedBinding.bind(itemView)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.btnClose.setOnClickListener {
            onCloseClicked(it)
        }
        setOnDismissListener {
            onDismissed(it)
        }
    }

    override fun layoutId(): Int = R.layout.dialog_listen_book_sound_speed


    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Dismissing here fires the dismiss listener, so a selection produces an onClose as well as an
     * onSelect.
     */
    private fun onSpeedClicked(adapter: SoundSpeedAdapter, view: View, position: Int) {
        dismiss()
        // A null entry at this position is skipped, so the tap only closes the dialog and reports
        // onClose.
        val item = adapter.datas[position]
        if (item != null) {
            callback?.onSelect(item.speed)
        }
    }

    private fun onDismissed(dialog: DialogInterface) {
        callback?.onClose()
    }

    /**
     * Returns this so it can be chained after the constructor. Only the last callback set is
     * notified, and passing null silences both events.
     */
    fun callback(callback: Callback?): SoundSpeedDialog {
        this.callback = callback
        return this
    }

    interface Callback {
        fun onSelect(speed: Float)
        fun onClose()
    }

}
