/*
 * Binds a PostJsonTask to ApiUrls.getSelectedUrl(); parameter setup and callback handling stay
 * with PostJsonTask.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * Description :精选列表
 *
 */
class JxListTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {

    override fun getApi(): String = ApiUrls.getSelectedUrl()
}
