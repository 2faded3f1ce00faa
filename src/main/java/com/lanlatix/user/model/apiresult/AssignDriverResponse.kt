/*
 * Pairs a booking id with an optional AssignDriver and parcels both. The driver's fields are
 * nested inline rather than written as a separate Parcelable, so reading only works if
 * AssignDriver's constructor consumes exactly what its writeToParcel produced.
 */
package com.lanlatix.user.model.apiresult

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AssignDriverResponse(
    @SerializedName("id")
    var id: Int? = null,

    //driver assigned to the booking, if any
    @SerializedName("assign_driver_booking")
    var assignDriverBooking: AssignDriver? = null
) : Parcelable {
    /**
     * A marker of 0 means no driver was written. Otherwise AssignDriver(parcel) reads the nested
     * fields from the current position.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else AssignDriver(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        if (assignDriverBooking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the driver fields straight into this parcel without naming a class, so the
            // reader must already know the type.
            assignDriverBooking!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AssignDriverResponse> {
        override fun createFromParcel(parcel: Parcel): AssignDriverResponse {
            return AssignDriverResponse(parcel)
        }

        override fun newArray(size: Int): Array<AssignDriverResponse?> {
            return arrayOfNulls(size)
        }
    }

}
