/*
 * Extends GetTask with ApiUrls.getShelfUrl() as its endpoint and adds no parameters of its own.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

/**
 * 书架列表
 *
 */
class BookShelfTask(callback: LoadingCallback<*>) : GetTask(callback) {
    override fun getApi(): String = ApiUrls.getShelfUrl()
}
