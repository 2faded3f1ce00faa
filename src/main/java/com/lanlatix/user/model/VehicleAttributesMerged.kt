/*
 * Holds a vehicle's descriptive text attributes as Gson reads them from JSON, and moves them
 * between Android components as a Parcelable. Every field is a nullable String, so writeToParcel
 * emits six strings and Creator.createFromParcel reads six back in the same order, with a written
 * null read back as null.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VehicleAttributesMerged(
    @SerializedName("plate_number")
    var plate_number: String? = null,
    @SerializedName("vehicle_brand_name")
    var vehicle_brand_name: String? = null,
    @SerializedName("vehicle_color")
    var vehicle_color: String? = null,
    @SerializedName("vehicle_make")
    var vehicle_make: String? = null,
    @SerializedName("vehicle_model")
    var vehicle_model: String? = null,
    @SerializedName("vehicle_year")
    var vehicleYear: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plate_number)
        parcel.writeString(vehicle_brand_name)
        parcel.writeString(vehicle_color)
        parcel.writeString(vehicle_make)
        parcel.writeString(vehicle_model)
        // vehicleYear is the only property whose Kotlin name differs from its JSON key,
        // vehicle_year, and it still goes last in the parcel.
        parcel.writeString(vehicleYear)
    }

    class Creator : Parcelable.Creator<VehicleAttributesMerged> {

        override fun createFromParcel(parcel: Parcel): VehicleAttributesMerged {
            // The arguments are positional, so reordering the constructor parameters without
            // reordering the writes would silently swap values.
            return VehicleAttributesMerged(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VehicleAttributesMerged?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleAttributesMerged> = Creator()
    }
}
