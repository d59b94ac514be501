package com.valrovel.statistics.entity

/**
 * A normal event as sent in "events": event id, value, time in epoch seconds.
 */
data class NormalItem(val id: Int, val value: Int, val time: Long)
