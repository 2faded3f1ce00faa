/*
 * Carries a vehicle's id, pickup time and vehicle type, which Gson parses from the API reply.
 */
package com.lanlatix.user.model.apiresult

import android.os.Parcelable
import com.lanlatix.user.model.VehicleTypeModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so VehicleTypeModel must itself be Parcelable for this
 * to compile.
 */
@Parcelize
data class VehicleInfoResponse(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("pickup_time")
    var pickupTime: Long? = null,
    @SerializedName("vehicle_type")
    var vehicleType: VehicleTypeModel? = null
) : Parcelable
