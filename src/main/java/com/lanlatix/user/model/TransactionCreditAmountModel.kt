/*
 * One transaction of the wallet: its amount (negative when credit was spent), what it was for,
 * the booking it belongs to if any, and when it happened (epoch seconds).
 */
package com.lanlatix.user.model

data class TransactionCreditAmountModel(
    var id: Int = 0,
    var amount: Double = 0.0,
    var description: String? = null,
    var booking_id: String? = null,
    var created_at: Long = 0,
)
