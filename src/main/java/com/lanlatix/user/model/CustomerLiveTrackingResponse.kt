/*
 * Carries an id and an optional simultaneous-booking flag, read from JSON through Gson's
 * SerializedName keys, and flattens them into an Android Parcel. The Parcel constructor must read
 * in the same order that writeToParcel writes: the id string, then a presence int, then the
 * boolean as an int.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerLiveTrackingResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("simultaneous_booking")
    val simultaneousBooking: Boolean? = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A presence flag precedes the value; null writes only the flag
        if (simultaneousBooking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (simultaneousBooking) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomerLiveTrackingResponse> {
            override fun createFromParcel(parcel: Parcel): CustomerLiveTrackingResponse {
                return CustomerLiveTrackingResponse(parcel)
            }

            override fun newArray(size: Int): Array<CustomerLiveTrackingResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
