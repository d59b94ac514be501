/*
 * Builds endpoint paths for init, event and ad reporting, each carrying the app key as a query
 * parameter.
 */
package com.valrovel.statistics.manager

internal class ApiManager {

    companion object {
        private const val APP_KEY = "MTAwMDAx"
        const val HOST_OPEN_INSTALL = "https://stat.example"
        const val URL_INIT = "/api/v1/stats/init?appKey=$APP_KEY"
        const val URL_EVENTS = "/api/v1/stats/events?appKey=$APP_KEY"
        const val URL_ADS = "/api/v1/stats/ads?appKey=$APP_KEY"
    }
}
