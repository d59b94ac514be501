/*
 * Requests a new batch of books for one block by GET, taking the block id from the first argument
 * given to the task.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

/**
 * 换一批：a new set of books for the block given to exe.
 */
class BlockRefreshTask(callback: LoadingCallback<*>) : GetTask(callback) {
    override fun getApi(): String = ApiUrls.getBlockArticleListUrl()

    override fun onSetupParams(vararg params: Any) {
        super.onSetupParams(*params)
        // With no arguments the request goes out without blockId, and arguments after the first
        // are ignored.
        if (params.isNotEmpty()) {
            put("blockId", params[0])
        }
    }
}
