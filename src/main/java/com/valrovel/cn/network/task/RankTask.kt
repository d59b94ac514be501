/*
 * Fetches the ranking list by GET for the gender passed as the first argument.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

/**
 * 排行榜 of one gender ("male" / "female", given to exe).
 */
class RankTask(callback: LoadingCallback<*>) : GetTask(callback) {
    override fun getApi(): String = ApiUrls.getRankingListUrl()

    override fun onSetupParams(vararg params: Any) {
        super.onSetupParams(*params)
        // No argument means no gender parameter at all, and only params[0] is read, so a "female"
        // argument sends gender "female".
        if (params.isNotEmpty()) {
            put("gender", params[0])
        }
    }
}
