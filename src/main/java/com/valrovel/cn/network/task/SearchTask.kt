/*
 * A PostJsonTask for article search, taking its endpoint from ApiUrls.getArticleSearchUrl in
 * getApi.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

class SearchTask(callback:LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String {
        return ApiUrls.getArticleSearchUrl()
    }

}
