/*
 * The signed request the payment gateway hands the app for creating a virtual account: where to
 * send it, its headers and its form fields. The booking detail sends it on, and analytics record
 * it when it changes.
 */
package com.lanlatix.user.online_payment.model

import com.google.gson.annotations.SerializedName

data class PresignedData(
    @SerializedName("host")
    val host: String? = null,
    @SerializedName("headers")
    val headers: Map<String, String>? = null,
    @SerializedName("request_body")
    val requestBody: Map<String, String>? = null
)
