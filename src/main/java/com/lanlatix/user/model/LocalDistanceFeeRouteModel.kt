/*
 * Holds a route stop's address, fee and distance, and flags child stops.
 */
package com.lanlatix.user.model

data class LocalDistanceFeeRouteModel(
        var address: String? = null,
        var fee: Double = 0.toDouble(),
        var distance: Double = 0.toDouble(),
        var isChild: Boolean = false
)
