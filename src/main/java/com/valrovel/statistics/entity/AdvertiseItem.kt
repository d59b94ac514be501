package com.valrovel.statistics.entity

/**
 * An ad event as sent in "events": ad id, value (1 = display, 2 = click), time in epoch seconds.
 */
data class AdvertiseItem(val id: Int, val value: Int, val time: Long)
