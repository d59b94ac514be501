/*
 * Static front of the statistics: init keeps the context and starts the engine's init, and report
 * hands each event to the same engine. report reads the context that init stored, so calling it
 * before init throws, as any read of an unset lateinit does.
 */
package com.valrovel.statistics

import android.content.Context
import com.valrovel.statistics.entity.ReportData
import com.valrovel.statistics.manager.ReporterEngine

/**
 * Public entry of the statistics: init once from the Application, then report events. Events
 * reported before init has returned an installId are kept and sent with the first report after it.
 */
class Reporter {

    companion object {
        @JvmStatic
        var channel: String = ""

        @JvmStatic
        var openInstallAppData: String? = ""

        @JvmStatic
        var installId: String? = null

        private lateinit var ctx: Context

        @JvmStatic
        fun init(ctx: Context) {
            // Stores the application context rather than the given one, so the static field never
            // holds an Activity.
            this.ctx = ctx.applicationContext
            ReporterEngine.getInstance(ctx).execInit()
        }

        @JvmStatic
        fun report(data: ReportData) {
            ReporterEngine.getInstance(ctx).execReport(data)
        }
    }
}
