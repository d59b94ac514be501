/*
 * Binds a GetTask to ApiUrls.getBlockArticleListUrl(); the endpoint is the only thing it changes
 * from GetTask.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

/**
 * 精选区块列表 API
 */
class JxBlockTask(callback: LoadingCallback<*>) : GetTask(callback) {
    override fun getApi(): String = ApiUrls.getBlockArticleListUrl()
}
