/*
 * Pairs a vehicle id and driver id with optional vehicle attributes, which Gson parses and Android
 * passes around as a Parcelable. The nested attributes are flattened into the same parcel behind a
 * presence marker.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VehiclesMerged(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("driver_id")
    var driver_id: Int = 0,
    @SerializedName("vehicle_attributes")
    var vehicle_attributes: VehicleAttributesMerged? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(driver_id)
        // The marker 0 means null and nothing follows, while 1 means VehicleAttributesMerged's six
        // strings follow directly.
        parcel.writeInt(if (vehicle_attributes == null) 0 else 1)
        vehicle_attributes?.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<VehiclesMerged> {

        override fun createFromParcel(parcel: Parcel): VehiclesMerged {
            // The marker sits between driver_id and the attributes, so it must be read before
            // reading is handed to VehicleAttributesMerged's CREATOR.
            return VehiclesMerged(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else VehicleAttributesMerged.Companion.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<VehiclesMerged?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehiclesMerged> = Creator()
    }
}
