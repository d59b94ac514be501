/*
 * Binds a GetTask to ApiUrls.getPromotionConfigUrl(), leaving parameter setup to the base class.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

class PromotionConfigTask(callback: LoadingCallback<*>) : GetTask(callback) {

    override fun getApi(): String = ApiUrls.getPromotionConfigUrl()
}
