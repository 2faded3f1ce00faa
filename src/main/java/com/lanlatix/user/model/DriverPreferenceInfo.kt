/*
 * Holds a driver's preferred vehicle type id plus vehicle and service names, written to and read
 * from a Parcel by hand so it can pass between Android components.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class DriverPreferenceInfo(
    var vehicle_type_id: String? = null,
    var vehicle_type_names: ArrayList<String>? = null,
    var service_type_names: ArrayList<String>? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one order without
     * the other swaps values; a list written as null comes back null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.createStringArrayList(),
        source.createStringArrayList()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vehicle_type_id)
        dest.writeStringList(vehicle_type_names)
        dest.writeStringList(service_type_names)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverPreferenceInfo> =
            object : Parcelable.Creator<DriverPreferenceInfo> {

                override fun createFromParcel(source: Parcel): DriverPreferenceInfo =
                    DriverPreferenceInfo(source)

                override fun newArray(size: Int): Array<DriverPreferenceInfo?> = arrayOfNulls(size)
            }
    }
}
