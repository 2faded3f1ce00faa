/*
 * The route through a booking's stops: the encoded polyline to draw, its length in metres and
 * its duration in seconds.
 */
package com.lanlatix.user.model.apiresult

data class Steps(
    val polyline: String? = null,
    val distance: Double? = null,
    val duration: Double? = null,
)
