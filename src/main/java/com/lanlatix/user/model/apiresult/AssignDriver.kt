/*
 * Describes the driver assigned to a booking, parsed by Gson and written to a Parcel as a
 * presence-marked id followed by the name string.
 */
package com.lanlatix.user.model.apiresult

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AssignDriver(
    //driver id booking
    @SerializedName("driver_id")
    var driverId: Int? = null,

    //driver name booking
    @SerializedName("driver_name")
    var driverName: String? = null
) : Parcelable {
    /**
     * Reads in write order: a 0/1 marker, then the id only when the marker is 1, then the name,
     * which may itself be null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * AssignDriverResponse calls this directly for its nested driver, so this layout is also part
     * of that class's parcel format.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (driverId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(driverId!!)
        }
        parcel.writeString(driverName)
    }

    companion object CREATOR : Parcelable.Creator<AssignDriver> {
        override fun createFromParcel(parcel: Parcel): AssignDriver {
            return AssignDriver(parcel)
        }

        override fun newArray(size: Int): Array<AssignDriver?> {
            return arrayOfNulls(size)
        }
    }

}
