/*
 * Holds an optional latitude and longitude pair and parcels each one as a presence flag, followed
 * by the double when it is present.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcel
import android.os.Parcelable

data class LocationLCL(var latitude: Double? = null, var longitude: Double? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationLCL> = object : Parcelable.Creator<LocationLCL> {
            override fun createFromParcel(source: Parcel): LocationLCL {
                return LocationLCL(
                    latitude = if (source.readInt() == 0) null else source.readDouble(),
                    longitude = if (source.readInt() == 0) null else source.readDouble()
                )
            }

            override fun newArray(size: Int): Array<LocationLCL?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Each coordinate is copied to a local first so the smart cast to Double works on the mutable
     * property. A point with latitude 1.3 and no longitude writes 1, 1.3, 0, and the creator reads
     * it back the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val lat = latitude
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        val lng = longitude
        if (lng == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lng)
        }
    }
}
