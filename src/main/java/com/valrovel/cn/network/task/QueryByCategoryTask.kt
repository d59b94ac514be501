/*
 * Supplies the endpoint for a PostJsonTask that requests novel sub-categories, returning
 * ApiUrls.getArticleByCategoryUrl from getApi.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * Description:请求小说的子分类
 */
class QueryByCategoryTask (callback: LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String {
        return ApiUrls.getArticleByCategoryUrl()
    }
}
