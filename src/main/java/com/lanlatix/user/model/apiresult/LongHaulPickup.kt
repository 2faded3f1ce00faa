/*
 * Carries the long-haul pickup part of a location check reply, parsed by Gson.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

/**
 * A reply without a zones key leaves an empty list.
 */
data class LongHaulPickup(
    @SerializedName("is_valid")
    var isValid: Boolean? = null,

    @SerializedName("zones")
    var zones: ArrayList<String> = arrayListOf(),

    @SerializedName("total_working_days")
    var totalWorkingDays: Int? = null,
)
