/*
 * A company the customer has joined, with how many drop-offs its bookings may have.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JoinedCompaniesModel(
    val id: String? = null,
    val name: String? = null,
    val business_account_number_dropping_of_destination: Int = 0,
) : Parcelable
