/*
 * Binds a PostJsonTask to ApiUrls.getFemaleChannelUrl() and defines no request fields of its own,
 * leaving them to PostJsonTask.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

// 女频频道 post json
class FemaleChannelTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {

    override fun getApi(): String = ApiUrls.getFemaleChannelUrl()

}
