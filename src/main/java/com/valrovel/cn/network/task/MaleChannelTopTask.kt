/*
 * Binds a PostJsonTask to ApiUrls.getMaleChannelTopUrl(); every other behaviour comes from
 * PostJsonTask unchanged.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

// 男频频道顶部
class MaleChannelTopTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {

    override fun getApi(): String = ApiUrls.getMaleChannelTopUrl()

}
