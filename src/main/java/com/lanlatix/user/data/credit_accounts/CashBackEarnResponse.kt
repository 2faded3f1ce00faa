/*
 * The cash-back credit a booking would earn, as the text the booking screen shows.
 */
package com.lanlatix.user.data.credit_accounts

import com.google.gson.annotations.SerializedName

data class CashBackEarnResponse(
    @SerializedName("cashback_credit_earn")
    val cashBackEarn: String? = null
)
