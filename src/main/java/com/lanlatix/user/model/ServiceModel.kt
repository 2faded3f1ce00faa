/*
 * Holds a service area's currency, country code, time zone, pickup-day and free waiting limits,
 * and its list of service types as decoded from JSON. It is parcelled to pass between screens.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * When built from Kotlin with arguments left out, the numbers default to 0, the booleans to false
 * and the strings and data to null.
 */
@Parcelize
data class ServiceModel(
    @SerializedName("currency")
    var currency: String? = null,
    @SerializedName("country_code")
    var country_code: String? = null,
    @SerializedName("time_zone")
    var time_zone: String? = null,
    @SerializedName("area_id")
    var area_id: Int = 0,
    @SerializedName("maximum_pickup_time_days")
    var maximum_pickup_time_days: Int = 0,
    @SerializedName("free_waiting_time")
    var free_waiting_time: Int = 0,
    @SerializedName("check_time_zone")
    var check_time_zone: Boolean = false,
    @SerializedName("data")
    var data: List<ServiceTypeModel>? = null
):Parcelable
