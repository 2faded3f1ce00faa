/*
 * Gson-mapped cancellation check: cancel and recovery permissions, booking status, penalty and
 * refund fees, each null when the JSON omits it.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class CheckingCancelableResponse(
    @SerializedName("allowed_cancel")
    var allowedCancel: Boolean? = null,

    @SerializedName("allowed_recovery")
    var allowedRecovery: Boolean? = null,

    @SerializedName("booking_status")
    var bookingStatus: String? = null,

    @SerializedName("penalty_fee")
    var penaltyFee: Float? = null,

    @SerializedName("payment_refund_fee")
    var paymentRefundFee: Float? = null
)
