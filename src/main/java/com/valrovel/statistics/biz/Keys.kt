/*
 * Holds the preference key that records a finished reporter init.
 */
package com.valrovel.statistics.biz

internal object Keys {

    // 标记是否init过
    const val REPORTER_INIT = "reporter-init"
}
