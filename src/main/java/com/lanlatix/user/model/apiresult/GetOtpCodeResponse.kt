/*
 * Gson target for an OTP request reply: customer id, numeric status, a period and a
 * should-set-password flag, all nullable.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class GetOtpCodeResponse(
        @SerializedName("customer_id")
        val customerId: Int?,
        @SerializedName("status")
        val status: Int?,
        @SerializedName("period")
        val period: Int?,
        @SerializedName("should_set_password")
        var shouldSetPassword: Boolean?
)
