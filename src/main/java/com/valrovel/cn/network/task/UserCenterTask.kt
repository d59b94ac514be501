/*
 * A GetTask that requests the user-center screen data, with getApi returning
 * ApiUrls.getUserCenterUrl.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

/**
 * Description:请求用户中心界面数据
 */
class UserCenterTask(callback: LoadingCallback<*>) : GetTask(callback) {
    override fun getApi(): String {
        return ApiUrls.getUserCenterUrl()
    }
}
