/*
 * The shopping order of a booking as the Realtime Database holds it: locked once the driver
 * started buying, after which the customer can't change the list.
 */
package com.lanlatix.user.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class ShoppingFirebaseModel(
    var locked: Boolean = false,
)
