/*
 * A PostJsonTask aimed at ApiUrls.getUnregisterUrl that also keeps its nullable callback in its
 * own field for getCallback and setCallback.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

class UnregisterTask(callback: LoadingCallback<*>?) : PostJsonTask(callback) {

    /**
     * setCallback replaces only this field, not the callback already passed to the superclass
     * constructor.
     */
    private var loadingCallback:LoadingCallback<*>? = callback
    fun getCallback(): LoadingCallback<*>? {
        return loadingCallback
    }

    fun setCallback(callback: LoadingCallback<*>?) {
        loadingCallback = callback
    }

    override fun getApi(): String {
        return ApiUrls.getUnregisterUrl()
    }
}
