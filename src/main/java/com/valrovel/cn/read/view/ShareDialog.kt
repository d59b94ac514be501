/*
 * Shows a bottom dialog with a QR code built from config.url and a horizontal row of share
 * options, and acts on whichever option is tapped. initView must run first, because it assigns the
 * binding that bind and the save-to-album branch read. bind draws the QR code and fills the
 * adapter from buildShareItems. A tap dismisses the dialog and then switches on the item's type
 * code. The codes are 0 and 1 for the two WeChat targets, 2 for copy and send, and 3 for saving
 * the QR image.
 */
package com.valrovel.cn.read.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrovel.baseutils.BitmapUtils
import com.valrovel.baseutils.DisplayUtils
import com.valrovel.baseutils.QrCodeUtils
import com.valrovel.cn.R
import com.valrovel.cn.adapter.ShareAdapter
import com.valrovel.cn.adapter.ShareData
import com.valrovel.cn.base.BaseDialog
import com.valrovel.cn.databinding.DialogCommonShareLayoutBinding
import com.valrovel.cn.util.ShareUtils

class ShareDialog(context: Context, private val config: ShareConfig) :
    BaseDialog(context, R.style.DialogTheme) {
    /**
     * Assigned only in initView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogCommonShareLayoutBinding

    init {
        setBottomStyle(true)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The type codes set here are the keys that onShareItemClick switches on, so the two must
     * change together. With shareThirdParty false the list is [2, 3]; with true it is [0, 1, 2,
     * 3].
     */
    private fun buildShareItems(shareThirdParty: Boolean): List<ShareData> {
        val list: MutableList<ShareData> = ArrayList()
        if (shareThirdParty) {
            list.add(
                ShareData(
                    0,
                    R.mipmap.ic_share_wx_friends,
                    context.getString(R.string.share_common_wx_friends)
                )
            )
            list.add(
                ShareData(
                    1,
                    R.mipmap.ic_share_wx_timeline,
                    context.getString(R.string.share_common_wx_timeline)
                )
            )
        }
        list.add(
            ShareData(
                2,
                R.mipmap.ic_share_copy,
                context.getString(R.string.share_common_copy)
            )
        )
        list.add(
            ShareData(
                3,
                R.mipmap.ic_share_save_album,
                context.getString(R.string.share_common_save)
            )
        )
        return list
    }

    private fun onShareItemClick(
        adapter: ShareAdapter,
        view: View,
        position: Int
    ) {
        dismiss()
        // The action depends on the stored type, not on the position. With shareThirdParty false,
        // position 0 is type 2 (copy), not a WeChat share.
        val type = adapter.datas[position].type
        when (type) {
            0 -> {
                // Types 0 and 1 make the same call and differ only in the last argument, 1 here
                // and 2 below. The app icon is decoded again on every tap.
                ShareUtils.shareToWx(
                    context,
                    config.content,
                    "",
                    config.url,
                    BitmapFactory.decodeResource(
                        DisplayUtils.getResources(),
                        R.mipmap.icon_app,
                        null
                    ),
                    1
                )
            }
            1 -> {
                ShareUtils.shareToWx(
                    context,
                    config.content,
                    "",
                    config.url,
                    BitmapFactory.decodeResource(
                        DisplayUtils.getResources(),
                        R.mipmap.icon_app,
                        null
                    ),
                    2
                )
            }
            2 -> {
                //复制分享内容
                val cmb =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The content is put on the clipboard first. A system chooser for plain text then
                // opens, with the same content as its title.
                cmb.setPrimaryClip(ClipData.newPlainText("share", config.content))
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                //分享到其他
                val textIntent = Intent(Intent.ACTION_SEND)
                textIntent.type = "text/plain"
                textIntent.putExtra(Intent.EXTRA_TEXT, config.content)
                context.startActivity(
                    Intent.createChooser(
                        textIntent,
                        config.content
                    )
                )
            }
            3 -> {
                //保存二维码到相册
                val resolver = context.contentResolver
                // A new row goes into the shared external images collection. It is named by the
                // current time in milliseconds, for example 1700000000000.png, so repeated saves
                // do not clash.
                val imgCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val imgInfo = ContentValues().apply {
                    put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.png")
                    put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
                    put(MediaStore.Images.ImageColumns.DESCRIPTION, "") //图片描述
                }
                // Each step is skipped when its result is null. If insert or openOutputStream
                // yields nothing, no file is written and no toast appears.
                resolver?.run {
                    val imgUri = insert(imgCollection, imgInfo)
                    imgUri?.run {
                        val out = this@ShareDialog.context.contentResolver?.openOutputStream(imgUri)
                        out?.run {
                            // The bitmap is taken from the QR ImageView that bind filled, not
                            // regenerated. The quality value of 100 has no effect for lossless
                            // PNG.
                            BitmapUtils.getBitmap(binding.ivCode).compress(Bitmap.CompressFormat.PNG, 100, out)
                            out.close()
                            Toast.makeText(this@ShareDialog.context, "保存成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.dialog_common_share_layout

    override fun initView() {
        binding = DialogCommonShareLayoutBinding.bind(itemView)
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.recycler.apply {
            // Horizontal and not reversed, so items run left to right in the buildShareItems
            // order.
            layoutManager = LinearLayoutManager(this@ShareDialog.context, RecyclerView.HORIZONTAL, false)
        }
    }

    override fun bind() {
        // The 300×300 code is the exact image that option 3 later reads back from ivCode.
        binding.ivCode.setImageBitmap(QrCodeUtils.createQrCode(config.url, 300, 300))
        binding.recycler.apply {
            val adapter = ShareAdapter(buildShareItems(config.shareThirdParty))
            // The lambda captures this adapter so the click handler can look up datas by position.
            adapter.setOnClickCallback { view, position ->
                onShareItemClick(adapter, view, position)
            }
            this.adapter = adapter
        }
    }
}
