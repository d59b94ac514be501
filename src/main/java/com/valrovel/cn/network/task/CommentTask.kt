/*
 * Points a PostJsonTask at ApiUrls.getReplyChapterUrl(), putting chapter id and content from setup
 * arguments.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

class CommentTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {

    override fun getApi(): String = ApiUrls.getReplyChapterUrl()

    override fun onSetupParams(vararg params: Any) {
        super.onSetupParams(*params)
        // Empty params add nothing; exactly one argument still fails at params[1].
        if(params.isNotEmpty()){
            put("chapterId",params[0])
            put("content",params[1])
        }
    }
}
