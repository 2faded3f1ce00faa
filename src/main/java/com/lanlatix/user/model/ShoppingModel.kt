/*
 * One item of a shopping list that the customer asks the driver to buy.
 */
package com.lanlatix.user.model

data class ShoppingModel(
    var description: String? = null,
    var brand: String? = null,
    var quantity: Int = 0,
    var photo_id: Long? = null,
    var photo_url: String? = null,
)
