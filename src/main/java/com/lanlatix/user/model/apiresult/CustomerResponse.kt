/*
 * The answer of the calls that change or fetch the customer: the customer itself, and the
 * access token when the call issued a new one.
 */
package com.lanlatix.user.model.apiresult

import com.lanlatix.user.model.Customer
import com.google.gson.annotations.SerializedName

data class CustomerResponse(
    @SerializedName("object")
    val customer: Customer? = null,
    @SerializedName("access_token")
    val accessToken: String? = null,
)
