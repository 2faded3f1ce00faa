/*
 * Parcelable bank name and account pair, with Gson mapping the snake_case JSON keys to these
 * properties.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountNumber(
    @SerializedName("bank_name")
    var bankName: String? = null,
    @SerializedName("bank_account")
    var bankAccount: String? = null
) : Parcelable
