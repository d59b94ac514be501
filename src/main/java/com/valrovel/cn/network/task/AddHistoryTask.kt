/*
 * Posts one chapter to the reading-record endpoint, with a callback that may be null.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * 添加阅读记录：the chapter comes with the constructor, not with exe.
 */
class AddHistoryTask(private val chapterId: Int, callback: LoadingCallback<*>?) : PostJsonTask(callback) {
    override fun getApi(): String = ApiUrls.getAddReadingChapterUrl()

    override fun onSetupParams(vararg params: Any) {
        super.onSetupParams(*params)
        // Put after the base setup, so chapterId is sent whatever arguments exe receives.
        put("chapterId", chapterId)
    }
}
