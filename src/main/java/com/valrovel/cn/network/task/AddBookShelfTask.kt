/*
 * Extends PostJsonTask with the shelf-add endpoint, sending the first setup parameter, if any, as
 * "articleId" and ignoring the others.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * 加入书架
 *
 */
class AddBookShelfTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String = ApiUrls.getShelfAddUrl()

    override fun onSetupParams(vararg params: Any) {
        super.onSetupParams(*params)
        if (params.isNotEmpty()) {
            put("articleId", params[0])
        }
    }
}
