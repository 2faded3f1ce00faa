/*
 * The answer to canceling a booking: whether it went through, the message to show, and the fee
 * charged for canceling late.
 */
package com.lanlatix.user.model

import com.google.gson.annotations.SerializedName

data class BookingCancelResponse(
    val success: Boolean = false,
    val message: String? = null,
    @SerializedName("cancel_fee")
    val cancelFee: Double? = null,
)
