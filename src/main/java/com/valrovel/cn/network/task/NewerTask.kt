/*
 * Posts to the newcomer endpoint and, with no onSetupParams override, sends only the base task's
 * parameters.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * 新人专区
 */
class NewerTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String = ApiUrls.getNewcomerUrl()
}
