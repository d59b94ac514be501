/*
 * Binds a GetTask to ApiUrls.getPagingListUrl(), the same address PagingListTask uses.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.GetTask

class JxPageListTask(callback: LoadingCallback<*>) : GetTask(callback) {

    override fun getApi(): String = ApiUrls.getPagingListUrl()

}
