/*
 * Extends GetTask with the chapter audio list endpoint, taking a typed callback that may be null.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

class ChapterAudioTask<T>(callback: LoadingCallback<T>?) : GetTask(callback) {
    override fun getApi(): String = ApiUrls.getChapterAudioListUrl()
}
