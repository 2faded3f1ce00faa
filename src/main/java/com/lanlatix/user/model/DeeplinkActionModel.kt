/*
 * Holds a booking id and the openRateExp flag, and round-trips them through an Android Parcel. The
 * id string is written first, followed by the flag as 1 or 0.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class DeeplinkActionModel(
    val bookingId: String,
    val openRateExp: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingId)
        parcel.writeInt(if (openRateExp) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeeplinkActionModel> {
            override fun createFromParcel(parcel: Parcel): DeeplinkActionModel {
                return DeeplinkActionModel(parcel)
            }

            override fun newArray(size: Int): Array<DeeplinkActionModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
