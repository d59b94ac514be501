/*
 * Answer of a report: a code, -1 when not given, and a message.
 */
package com.valrovel.statistics.entity

class ReportResponse(var code: Int = -1, var message: String? = null)
