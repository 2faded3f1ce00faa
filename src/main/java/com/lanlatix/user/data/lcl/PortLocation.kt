/*
 * Holds an optional latitude and longitude that Gson reads under the same JSON keys, and passes
 * them between components as a Parcel whose layout writeToParcel and the Parcel constructor must
 * keep identical.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PortLocation (@SerializedName("latitude")
    var latitude: Double? = null,
    @SerializedName("longitude")
    var longitude: Double? = null) :Parcelable {
    // Each coordinate is preceded by a 0/1 presence flag.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    ) {
    }

    /**
     * Copying each property into a local lets the null check smart-cast it, which a mutable
     * property would not allow; for latitude 1.5 and no longitude the parcel holds int 1, double
     * 1.5, int 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val latitude = this.latitude
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        val longitude = this.longitude
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PortLocation> {
        override fun createFromParcel(parcel: Parcel): PortLocation {
            return PortLocation(parcel)
        }

        override fun newArray(size: Int): Array<PortLocation?> {
            return arrayOfNulls(size)
        }
    }
}
