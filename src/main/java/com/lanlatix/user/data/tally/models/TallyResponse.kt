/*
 * Holds a fare quote that Gson parses from JSON: currency, subtotal, fee parts, distance, transit
 * times and service flags. Each JSON key is fixed by @SerializedName, so Kotlin names can differ
 * from their keys, as surge and specialAdjustment do.
 */
package com.lanlatix.user.data.tally.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists, and keys missing from the
 * JSON stay null, or false for surgeAI.
 */
data class TallyResponse(
    @SerializedName("currency")
    var currency: String? = null,

    @SerializedName("subtotal")
    var subTotal: Double? = null,

    @SerializedName("total_distance")
    var totalDistance: Double? = null,

    @SerializedName("is_out_of_service")
    var isOutOfService: Boolean? = null,

    @SerializedName("out_of_service_area_fee")
    var outOfServiceAreaFee: Double? = null,

    @SerializedName("transit_time")
    var transitTime: Double? = null,

    @SerializedName("worst_transit_time")
    var worstTransitTime: Double? = null,

    @SerializedName("eta_locations_id")
    var etaLocationsId: Int? = null,

    @SerializedName("surge_ai")
    var surgeAI: Boolean? = false,

    @SerializedName("surcharges_fees")
    var surge : Double? = null,

    @SerializedName("surcharges_adjustments")
    var specialAdjustment : Double? = null,

    @SerializedName("distance_fees")
    var distanceFee: Double? = null,

    @SerializedName("way_point_fees")
    var wayPointFees: Double? = null,
)
