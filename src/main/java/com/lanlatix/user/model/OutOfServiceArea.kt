/*
 * Why a checked location lies outside the service area, with the fee charged for serving it.
 */
package com.lanlatix.user.model

import com.google.gson.annotations.SerializedName

data class OutOfServiceArea(
    var message: String? = null,
    @SerializedName("out_of_service_area_fee")
    var fee: Double = 0.0,
)
