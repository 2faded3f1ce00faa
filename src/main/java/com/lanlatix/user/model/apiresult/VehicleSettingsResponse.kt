/*
 * Holds the vehicle settings reply, with Gson mapping the id and vehicle_type keys.
 */
package com.lanlatix.user.model.apiresult

import android.os.Parcelable
import com.lanlatix.user.model.VehicleTypeModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize makes the response Parcelable, so it can travel in a Bundle.
 */
@Parcelize
data class VehicleSettingsResponse(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("vehicle_type")
    var vehicleType: VehicleTypeModel? = null
): Parcelable
