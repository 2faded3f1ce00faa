/*
 * Holds a vehicle type id and its optional list of extra services, mapped by Gson and parcelled by
 * hand. The list is written as a null flag, its size and each service inline, then the id, and the
 * private constructor reads them back in that order.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OriginalVehicleType(
        @SerializedName("extra_services")
        var extraServices: MutableList<OriginalExtraService>? = null,
        @SerializedName("id")
        var id: Int = 0) : Parcelable {
    // The list is preceded by a presence flag (0 = null) and its size
    private constructor(source: Parcel) : this(
            if (source.readInt() == 0) null
            else MutableList(source.readInt()) { OriginalExtraService.CREATOR.createFromParcel(source) },
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Copied to a local so the null check smart-casts; the mutable property could otherwise
        // change between check and use.
        val services = extraServices
        if (services == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size must come first because the reader builds the list with MutableList(size)
            // and reads exactly that many services.
            writeInt(services.size)
            for (service in services) {
                // Each service writes its two ints straight into this parcel rather than as a
                // nested parcelable, so OriginalExtraService.CREATOR reads them back in place.
                service.writeToParcel(this, flags)
            }
        }
        // The id comes last; for two services and id 7 the parcel holds 1, 2, four service ints,
        // then 7.
        writeInt(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginalVehicleType> = object : Parcelable.Creator<OriginalVehicleType> {
            override fun createFromParcel(source: Parcel): OriginalVehicleType = OriginalVehicleType(source)
            override fun newArray(size: Int): Array<OriginalVehicleType?> = arrayOfNulls(size)
        }
    }
}
