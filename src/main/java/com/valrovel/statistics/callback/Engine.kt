/*
 * Contract for an engine that first initializes, then reports event data.
 */
package com.valrovel.statistics.callback

import com.valrovel.statistics.entity.ReportData

internal interface Engine {

    // 初始化
    fun execInit()

    // 上报
    fun execReport(data: ReportData)
}
