/*
 * Carries one route's distance, fee and area data as a Parcelable; numbers default to zero and the
 * rest to null.
 */
package com.lanlatix.user.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The plugin generates the Parcel code from the constructor properties; Gson reads the two area
 * ids from snake_case keys and every other field by its property name.
 */
@Parcelize
data class DistanceFeeRouteNewDataModel(
    var distance: Double = 0.0,
    var fee: Double = 0.0,
    var fixed_price: Double = 0.0,
    var name: String? = null,
    var type: String? = null,
    var long_haul_area_id: String? = null,
    var details: List<String>? = null,
    @SerializedName("origin_long_haul_area_id") var originLongHaulAreaId: Int? = null,
    @SerializedName("location_long_haul_area_id") var locationLongHaulAreaId: Int? = null,
) : Parcelable
