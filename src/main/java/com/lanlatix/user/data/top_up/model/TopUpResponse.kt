/*
 * Models one top-up transaction, read from JSON by the Gson field names and passed between Android
 * components as a Parcelable. Every field is optional. The display helpers each yield an empty
 * string, or null for the fee, when their source field is missing. isEmpty detects a response
 * carrying no data at all.
 */
package com.lanlatix.user.data.top_up.model

import android.content.Context
import android.os.Parcelable
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.TimestampUtils
import com.lanlatix.user.utils.Utils
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class TopUpResponse(
    @SerializedName("transaction_id")
    val transactionId: String? = "",

    @SerializedName("amount")
    val amount: Double? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("fee")
    val fee: Double? = null,

    @SerializedName("payment_method")
    val paymentMethod: String? = null,

    @SerializedName("status")
    val status: String? = null
) : Parcelable {
    /**
     * True only when every field is absent; transactionId also counts as absent when it is empty.
     */
    fun isEmpty(): Boolean =
        transactionId.isNullOrEmpty()
                && amount == null
                && updatedAt == null
                && fee == null
                && paymentMethod == null
                && status == null

    fun getDisplayTime(context: Context): String {
        var result = ""

        updatedAt?.let {
            // Parses updatedAt with a pattern that expects a numeric zone offset, such as +0700,
            // right after the seconds.
            val millisecond = TimestampUtils.getMillisecond(
                "yyyy-MM-dd'T'HH:mm:ssZ",
                it,
                context
            )
            // Formats by the stored customer's lowercased country code; with no stored customer,
            // null is passed on to TimestampUtils.
            result = TimestampUtils.getDateByCountryCode(
                DSharedPref.UserData.customer?.country_code?.lowercase(Locale.getDefault()),
                millisecond,
                context
            )
        }

        return result
    }

    /**
     * Returns null, not an empty string, when fee is absent, unlike the amount helper below.
     */
    fun getDisplayFee(currency: String): String? =
        fee?.let {
            CommonFunctionUtils.getFeeAsString(it, currency)
        }

    fun getDisplayActualAmount(currency: String): String =
        amount?.let {
            Utils.getFeeAsString(it, currency)
        } ?: ""
}
