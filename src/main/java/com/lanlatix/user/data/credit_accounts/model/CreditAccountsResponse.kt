/*
 * Holds the Gson-parsed response body shared by the credit account endpoints: a generic data list
 * with pagination, plus optional amount fields that each endpoint may or may not fill.
 */
package com.lanlatix.user.data.credit_accounts.model

import com.lanlatix.user.model.CreditAmountModel
import com.lanlatix.user.model.PaginationModel
import com.google.gson.annotations.SerializedName

/**
 * T is the element type of the data list, fixed by whichever service method declares this
 * response.
 */
data class CreditAccountsResponse<T>(
    @SerializedName("settlements_amount")
    val settlementsAmount: Double = 0.0,
    @SerializedName("credit_amount")
    val creditAmount: CreditAmountModel?,
    @SerializedName("data")
    val data: List<T>,
    @SerializedName("pagination")
    val pagination: PaginationModel,
    @SerializedName("cash_back_credit_amount")
    val cashbackCreditAmount: Double = 0.0,
    @SerializedName("object")
    val objectCreditCashBack: CreditAmountModel?,
    @SerializedName("cashback_credit_earn")
    val cashBackEarn: String? = ""
)
