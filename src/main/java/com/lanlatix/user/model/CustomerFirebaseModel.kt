/*
 * Holds a customer's Firebase record; keys without a matching property are ignored on read.
 */
package com.lanlatix.user.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class CustomerFirebaseModel(
    var customer_id: Int = 0,
    var items: Map<String, OrderItemFirebaseModel>? = null
)
