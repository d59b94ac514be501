/*
 * Binds a GetTask to ApiUrls.getConfigUrl() and adds no parameters of its own.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

class ConfigTask(callback: LoadingCallback<*>) : GetTask(callback) {

    override fun getApi(): String = ApiUrls.getConfigUrl()

}
