/*
 * Sends a statistics record through Reporter for the given id, with value 1 for a display and
 * value 2 for a click, both as type 1.
 */
package com.valrovel.cn.biz

import com.valrovel.statistics.Reporter
import com.valrovel.statistics.entity.ReportData

object AdReportManager {
    @JvmStatic
    fun statDisplayNumber(id: Int) {
        Reporter.report(ReportData.Builder().id(id).value(1).type(1).build())
    }

    @JvmStatic
    fun adClick(id: Int) {
        Reporter.report(ReportData.Builder().id(id).value(2).type(1).build())
    }
}
