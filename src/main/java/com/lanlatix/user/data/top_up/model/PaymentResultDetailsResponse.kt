/*
 * Parcelable payment result holding a description and a code, both required.
 */
package com.lanlatix.user.data.top_up.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentResultDetailsResponse(
    val description: String,
    val code: String
) : Parcelable
