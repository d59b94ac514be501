/*
 * Extends PostJsonTask with ApiUrls.getBlockShelfUrl() as endpoint and no parameters of its own.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

class BlockShelfTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String = ApiUrls.getBlockShelfUrl()
}
