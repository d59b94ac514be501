/*
 * Extends GetTask with the ad endpoint, sending the first setup parameter, if any, as "area" and
 * dropping the rest here.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

/**
 * 获取广告
 */
class AdTask(callback: LoadingCallback<*>) : GetTask(callback) {
    override fun getApi(): String = ApiUrls.getAdUrl()

    override fun onSetupParams(vararg params: Any) {
        super.onSetupParams(*params)
        if (params.isNotEmpty()) {
            put("area", params[0])
        }
    }
}
