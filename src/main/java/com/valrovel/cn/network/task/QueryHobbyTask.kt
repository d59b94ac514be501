/*
 * A GetTask for querying the user's interest preferences, whose getApi returns the endpoint from
 * ApiUrls.getHobbyUrl.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

/**
 * Description:查询用户兴趣偏好
 */
class QueryHobbyTask(callback: LoadingCallback<*>) : GetTask(callback) {
    override fun getApi(): String {
        return ApiUrls.getHobbyUrl()
    }
}
