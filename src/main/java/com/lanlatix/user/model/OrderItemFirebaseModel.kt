/*
 * Holds one order item as read from or written to Firebase Realtime Database. Every field has a
 * default, so a no-argument constructor exists for the database mapper.
 */
package com.lanlatix.user.model

import com.google.firebase.database.IgnoreExtraProperties

/**
 * Keys in the stored data that match no property are ignored instead of triggering warnings.
 */
@IgnoreExtraProperties
data class OrderItemFirebaseModel(
        var brand: String? = "",
        var description: String? = "",
        var status: String? = "",
        var id: String? = "",
        var quantity: Long = 0,
        var price: Double = 0.0,
        var photo_id: Long? = null,
        var photo_url: String? = "",
        var same_brand_as_request: Boolean = false,
        var same_quantity_as_request: Boolean = false,
        var isShoppingItem: Boolean = true,
        var notePicture: NotePicture? = null,
        var same_price_as_request: Boolean = false
)
