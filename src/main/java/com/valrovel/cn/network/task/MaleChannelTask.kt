/*
 * Binds a PostJsonTask to ApiUrls.getMaleChannelUrl() and adds no request fields of its own.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

// 男频频道 post json
class MaleChannelTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {

    override fun getApi(): String = ApiUrls.getMaleChannelUrl()

}
