/*
 * Extends PostJsonTask with ApiUrls.getBlockTopUrl() as its endpoint and adds no parameters of its
 * own.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * 按分区顶部接口
 *
 */
class ChannelTopTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String = ApiUrls.getBlockTopUrl()
}
