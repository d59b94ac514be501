/*
 * Extends PostJsonTask with the block article detail endpoint, and unlike most tasks here it
 * accepts a null callback.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * 获取分区详情内容
 */
class BlockDetailTask(callback: LoadingCallback<*>?) : PostJsonTask(callback) {
    override fun getApi(): String = ApiUrls.getBlockArticleDetailUrl()
}
