package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

class PagingListTask(callback: LoadingCallback<*>) : GetTask(callback)
{
    /**
     * Shares ApiUrls.getPagingListUrl() with JxPageListTask, so both call one endpoint.
     */
    override fun getApi(): String = ApiUrls.getPagingListUrl()
}
