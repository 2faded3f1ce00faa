/*
 * Stores the south-west corner of a bounding box as two doubles and makes it a Parcelable, writing
 * latitude then longitude with no presence flag.
 */
package com.lanlatix.user.data.map_v2.model

import android.os.Parcel
import android.os.Parcelable

data class SouthWest(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SouthWest> {
        override fun createFromParcel(parcel: Parcel): SouthWest {
            // Kotlin evaluates arguments left to right, so latitude is read before longitude,
            // matching the write order.
            return SouthWest(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<SouthWest?> {
            return arrayOfNulls(size)
        }
    }
}
