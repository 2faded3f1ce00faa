/*
 * Maps a driver's order record from Firebase Realtime Database; the all-default constructor lets
 * Firebase build it, and stored keys with no matching property are ignored.
 */
package com.lanlatix.user.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class DriverFirebaseModel(
    var driver_id: Int = 0,
    var discounts: Double = 0.0,
    var shopping_bag_fees: Double = 0.0,
    var shopping_bag_quantity: Long = 0,
    var items: MutableMap<String, OrderItemFirebaseModel>? = null
)
