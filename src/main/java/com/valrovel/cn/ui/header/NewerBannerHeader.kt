/*
 * Draws the top banner of a list, either as a horizontally snapping card carousel or as a single
 * cover image, depending on the first banner's type. onViewCreated binds the view and sets up the
 * carousel through initBanner. It then picks a header color and broadcasts it on the EventBus so
 * other screens can match it. Tapping a carousel card opens that book's detail page through
 * openNovelDetail.
 */
package com.valrovel.cn.ui.header

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valrovel.cn.R
import com.valrovel.cn.adapter.BannerAdatper
import com.valrovel.cn.bean.NewerListBean
import com.valrovel.cn.bean.OnTopColorEvent
import com.valrovel.cn.databinding.NewerHeaderBannerBinding
import com.valrovel.cn.read.NovelDetailActivity
import com.valrovel.cn.widget.LooperLayoutManager
import com.welveria.adapter.base.RecyclerItem
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * Only banners[0] is read; any later entries in the list are ignored.
 */
class NewerBannerHeader(var banners: List<NewerListBean.DataBean.BannerListBean>) : RecyclerItem() {
    /**
     * Starts as default_color and is replaced by the first banner's color only if Color.parseColor
     * accepts it.
     */
    var topColor = default_color

    override fun layout(): Int {
        return R.layout.newer_header_banner
    }

    private lateinit var binding: NewerHeaderBannerBinding

    /**
     * initBanner must run first, because it needs the binding set on the line above.
     */
    override fun onViewCreated(itemView: View) {
        binding = NewerHeaderBannerBinding.bind(itemView)

        initBanner()

        if (banners.isNotEmpty()) {
            topColor = banners[0].color
            // This parse only checks the color; if it throws, the fallback keeps the later
            // parseColor call on the background from throwing.
            try {
                Color.parseColor(topColor)
            } catch (e: Exception) {
                topColor = default_color
            }
        }

        // The color event is posted even when there are no banners; in that case it carries
        // default_color.
        OnTopColorEvent().apply {
            color = topColor
            tag = "new"
            EventBus.getDefault().post(this)
        }
        itemView.setBackgroundColor(Color.parseColor(topColor))
        if (banners.isNotEmpty()) {
            // A type other than "swiper" or "cover" changes neither view's visibility, so both
            // keep whatever the layout sets.
            if (banners[0].type == "swiper") {
                binding.rvBanner.visibility = View.VISIBLE
                binding.ivTop.visibility = View.GONE
                BannerAdatper().run {
                    setOnItemClickListener { adapter, view, position ->
                        openNovelDetail(this, itemView, adapter, view, position)
                    }
                    setNewData(banners[0].articleList)
                    binding.rvBanner.adapter = this
                }
                // A small scroll makes onScrolled run, so the cards get their scale before the
                // user touches the carousel.
                binding.rvBanner.smoothScrollBy(10, 0)
            } else if (banners[0].type == "cover") {
                binding.rvBanner.visibility = View.GONE
                binding.ivTop.visibility = View.VISIBLE
                Glide.with(itemView)
                    .load(banners[0].cover)
                    .into(binding.ivTop)
            }
        } else {
            binding.rvBanner.visibility = View.GONE
            binding.ivTop.visibility = View.GONE
        }
    }

    /**
     * Sets the looping layout manager and page snapping, then scales each visible card by how far
     * its center is from the list's center.
     */
    private fun initBanner() {
        with(binding) {
            rvBanner.layoutManager = LooperLayoutManager()
            PagerSnapHelper().attachToRecyclerView(rvBanner)
            rvBanner.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val childCount = rvBanner.childCount
                    val location = IntArray(2)
                    (0 until childCount).forEach {
                        val child = rvBanner.getChildAt(it)

                        //获取当前child的正中心
                        child.getLocationOnScreen(location)
                        val centerX = rvBanner.left + rvBanner.width / 2
                        val childCenterX = location[0] + child.width / 2

                        //生成缩放比例
                        val scale = 1 - abs(childCenterX - centerX) * (1 - 0.85F) / child.width

                        //只有当vh比较靠近时才缩放
                        val realScale = if (scale < 0.85F) 0.85F else scale
                        child.scaleX = realScale
                        child.scaleY = realScale
                    }
                }
            })
        }
    }

    companion object {
        const val default_color = "#7eb2c0"
        /**
         * Only the banner adapter and the position are used to find the book; a tap on a position
         * with no item does nothing.
         */
        private fun openNovelDetail(adapter: BannerAdatper, itemView: View, quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            adapter.getItem(position)?.let { book ->
                NovelDetailActivity.open(itemView.context, book.articleId)
            }
        }
    }
}
