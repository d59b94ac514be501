/*
 * Posts to the shelf-merge endpoint and adds no parameters of its own, so only what the base task
 * sets is sent.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * 合并书架：after login the visitor's shelf joins the user's.
 */
class MergeShelfTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String = ApiUrls.getShelfMergeUrl()
}
