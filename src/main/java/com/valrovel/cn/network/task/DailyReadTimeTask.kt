/*
 * Binds a GetTask to ApiUrls.getDailyReadTimeUrl(), keeping the base class's parameter setup
 * unchanged.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

class DailyReadTimeTask(callback: LoadingCallback<*>) : GetTask(callback){
    override fun getApi(): String = ApiUrls.getDailyReadTimeUrl()
}
