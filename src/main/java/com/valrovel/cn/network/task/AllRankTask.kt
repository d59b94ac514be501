/*
 * Extends GetTask with ApiUrls.getRankingListUrl() as its endpoint and adds no parameters of its
 * own.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

/**
 * 排行榜
 *
 */
class AllRankTask(callback: LoadingCallback<*>) : GetTask(callback) {
    override fun getApi(): String = ApiUrls.getRankingListUrl()
}
