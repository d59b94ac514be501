/*
 * Immutable event that can be made only through Builder, whose defaults make a bare build() a
 * normal event with id 0 and value 1.
 */
package com.valrovel.statistics.entity

/**
 * One event: id is the event id (or the ad id), type 0 a normal event and 1 an ad, value the
 * amount (1 unless given; for ads 1 = display, 2 = click).
 */
class ReportData private constructor(val id: Int, val value: Int, val type: Int) {

    class Builder {
        private var id = 0
        private var value = 1
        private var type = 0

        /**
         * Each setter returns the builder through apply so calls chain, e.g.
         * Builder().id(5).type(1).build() gives an ad display.
         */
        fun id(id: Int) = apply { this.id = id }

        fun value(value: Int) = apply { this.value = value }

        fun type(type: Int) = apply { this.type = type }

        fun build() = ReportData(id, value, type)
    }
}
