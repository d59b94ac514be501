/*
 * Binds a PostJsonTask to ApiUrls.getFemaleChannelTopUrl(), adding no request fields beyond those
 * the base class sets.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

// 女频频道顶部
class FemaleChannelTopTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {

    override fun getApi(): String = ApiUrls.getFemaleChannelTopUrl()

}
