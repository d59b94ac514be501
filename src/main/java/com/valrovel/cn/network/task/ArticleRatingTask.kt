/*
 * Extends PostJsonTask with ApiUrls.getScoreUrl() as its endpoint and adds no parameters of its
 * own.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * 小说评分
 */
class ArticleRatingTask(callback: LoadingCallback<*>) : PostJsonTask(callback) {
    override fun getApi(): String = ApiUrls.getScoreUrl()
}
