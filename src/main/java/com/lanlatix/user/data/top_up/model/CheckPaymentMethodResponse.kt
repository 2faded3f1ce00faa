/*
 * Parcelable result of a payment-method check: status, error message and transaction detail.
 */
package com.lanlatix.user.data.top_up.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckPaymentMethodResponse(
    val errorMessage: String,
    val status: Int,
    val transactionDetail: TransactionDetailResponse
) : Parcelable
