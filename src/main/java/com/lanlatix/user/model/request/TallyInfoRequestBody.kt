/*
 * Holds the booking and pricing inputs for a tally, such as distances, times, vehicle type, fees
 * and surge values, with every field optional and mutable.
 */
package com.lanlatix.user.model.request

/**
 * The pod and surge flags default to false and all other fields default to null, so an instance
 * with no arguments is valid.
 */
data class TallyInfoRequestBody(
    var subTotal: Double? = null,
    var totalDistance: Double? = null,
    var transitTime: Double? = null,
    var bookingStep: String? = null,
    var vehicleTypeId: Int? = null,
    var timeType: String? = null,
    var quickChoiceScheduleTime: Int? = null,
    var quickChoiceTimeType: String? = null,
    var pickupTime: Long? = null,
    var sfPod: Boolean? = false,
    var emPod: Boolean? = false,
    var surgeAI: Boolean? = false,
    var surge: Double? = null,
    var specialAdjustment: Double? = null,
    var distanceFee: Double? = null,
    var wayPointFees: Double? = null
)
