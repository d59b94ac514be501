/*
 * Points a GetTask at ApiUrls.getCommentUrl() and maps positional setup arguments to request
 * fields.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

class CommentListTask(callback: LoadingCallback<*>) : GetTask(callback) {

    override fun getApi(): String = ApiUrls.getCommentUrl()

    override fun onSetupParams(vararg params: Any) {
        super.onSetupParams(*params)
        // Needs three params in order: article id, page number, page size; fewer throws.
        put("articleId",params[0])
        put("pageNum",params[1])
        put("pageSize",params[2])
    }
}
