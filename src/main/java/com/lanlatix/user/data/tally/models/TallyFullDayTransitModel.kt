/*
 * Groups a vehicle type, time type, full-day amount, pickup time and extra requirements, which
 * Gson maps by the snake_case keys named in each SerializedName.
 */
package com.lanlatix.user.data.tally.models

import com.lanlatix.user.model.ExtraRequirementModel
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so keys missing from the JSON leave their field
 * null.
 */
data class TallyFullDayTransitModel(
    @SerializedName("vehicle_type_id")
    var vehicleTypeId: Int? = null,
    @SerializedName("time_type")
    var timeType: String? = null,
    @SerializedName("full_day_selected_amount")
    var fullDaySelectedAmount: Int? = null,
    @SerializedName("pickup_time")
    var pickupTime: Long? = null,
    @SerializedName("booking_extra_requirements_attributes")
    var bookingExtraRequirementsAttributes: List<ExtraRequirementModel>? = null,
)
