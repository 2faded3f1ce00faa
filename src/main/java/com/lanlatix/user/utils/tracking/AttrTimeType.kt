/*
 * The analytics label of a booking's time type: AttrTimeType["now"] is "Immediate". A time type
 * without a label is sent as it is, and a missing one as an empty string.
 */
package com.lanlatix.user.utils.tracking

object AttrTimeType {
    private val labels = mapOf(
        "now" to "Immediate",
        "schedule" to "Schedule",
        "later" to "Schedule",
        "full_day" to "Full Day",
        "long_haul" to "Long Haul"
    )

    operator fun get(timeType: String?): String = timeType?.let { labels[it] ?: it } ?: ""
}
