/*
 * A PostJsonTask for reading-log reports that accepts a null callback, with getApi returning
 * ApiUrls.getReadingLogReportUrl.
 */
package com.valrovel.cn.network.task

import com.valrovel.baseutils.ApiUrls
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask

/**
 * Description:阅读日志上报
 */
class ReadReportTask(callback: LoadingCallback<*>?) :PostJsonTask(callback){
    override fun getApi(): String {
        return ApiUrls.getReadingLogReportUrl()
    }
}
