/*
 * Switches a loading page between its loading and error containers. onViewCreated binds the layout
 * and shows loading, and onLoadError shows the error container. The retry button shows loading
 * again before calling the base retry(). Since binding is lateinit, onLoadError must not run
 * before onViewCreated.
 */
package com.valrovel.cn.network.loading

import android.view.View
import androidx.core.view.isVisible
import com.valrovel.cn.R
import com.valrovel.cn.databinding.NetworkLoadingPageBinding
import com.welveria.network.loading.BaseLoadingView

class NovelLoadingPage(page: View) : BaseLoadingView(page) {
    private lateinit var binding: NetworkLoadingPageBinding

    override fun layoutId() = R.layout.network_loading_page

    override fun onViewCreated(view: View) {
        binding = NetworkLoadingPageBinding.bind(view)
        binding.btnRetry.setOnClickListener(::onRetryClick)
        startLoading()
    }

    override fun onLoadError() {
        binding.containerLoading.isVisible = false
        binding.containerError.isVisible = true
    }

    private fun startLoading() {
        binding.containerLoading.isVisible = true
        binding.containerError.isVisible = false
    }

    private fun onRetryClick(view: View) {
        startLoading()
        retry()
    }
}
