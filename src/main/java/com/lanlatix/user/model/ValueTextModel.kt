/*
 * A measured value with its display text, as a distance or a duration comes from a directions
 * service (value in metres or seconds, text such as "12 km").
 */
package com.lanlatix.user.model

data class ValueTextModel(
    var value: Long = 0,
    var text: String? = null,
)
