/*
 * A driver's vehicle as the server sends it: its type name and a list of key/value attributes
 * (plate number, colour, brand ...). The attributes that screens show are looked up by key, and
 * vehicle_attributes gathers them into the VehicleAttributesMerged shape that the rest of the app
 * reads.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Vehicle(
    var id: Int = 0,
    var driver_id: Int = 0,
    var vehicle_type_id: Int = 0,
    var vehicle_type_name: String = "",
    var vehicle_attributes_array: List<VehicleAttribute>? = null,
) : Parcelable {

    private fun attribute(key: String) = vehicle_attributes_array?.find { it.key == key }

    @IgnoredOnParcel
    val vehicleBrandName: VehicleAttribute?
        get() = attribute("vehicle_brand_name")

    @IgnoredOnParcel
    val vehicle_color: VehicleAttribute?
        get() = attribute("vehicle_color")

    @IgnoredOnParcel
    val vehicle_attributes: VehicleAttributesMerged
        get() = VehicleAttributesMerged(
            plate_number = attribute("plate_number")?.value,
            vehicle_brand_name = vehicleBrandName?.value,
            vehicle_color = vehicle_color?.value,
        )
}

@Parcelize
data class VehicleAttribute(
    val key: String? = null,
    val value: String = "",
) : Parcelable
