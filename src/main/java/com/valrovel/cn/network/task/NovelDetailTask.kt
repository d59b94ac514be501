/*
 * Binds a GetTask to ApiUrls.getArticleByIdUrl() without overriding onSetupParams, so parameters
 * come from GetTask alone.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

/**
 * Description :小说详情
 *
 */
class NovelDetailTask(callback: LoadingCallback<*>) : GetTask(callback) {

    override fun getApi(): String = ApiUrls.getArticleByIdUrl()
}
