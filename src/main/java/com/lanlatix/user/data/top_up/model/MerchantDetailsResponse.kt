/*
 * Parcelable merchant profile holding email, logo URL, name and address, all non-null strings.
 */
package com.lanlatix.user.data.top_up.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchantDetailsResponse(
    val email: String,
    val logoUrl: String,
    val name: String,
    val address: String
) : Parcelable
