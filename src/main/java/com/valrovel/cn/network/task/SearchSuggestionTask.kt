/*
 * A PostJsonTask tied to the search-suggestion endpoint, returning ApiUrls.getSuggestionUrl from
 * getApi on every call.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

class SearchSuggestionTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String {
        return ApiUrls.getSuggestionUrl()
    }
}
