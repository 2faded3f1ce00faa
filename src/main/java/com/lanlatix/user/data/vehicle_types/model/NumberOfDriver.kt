/*
 * Gson model of a driver count and its unit, both nullable.
 */
package com.lanlatix.user.data.vehicle_types.model

import com.google.gson.annotations.SerializedName

data class NumberOfDriver(
    @SerializedName("number_of_drivers")
    val numberOfDrivers: Int? = null,
    @SerializedName("unit")
    val unit: String? = null
)
