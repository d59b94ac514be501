/*
 * A PostJsonTask whose only override, getApi, points it at the hot-search endpoint from
 * ApiUrls.getHotSearchUrl.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

class SearchRecommendTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String {
        return ApiUrls.getHotSearchUrl()

    }
}
