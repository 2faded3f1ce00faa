/*
 * Holds a notification flag and a list of integers, read from JSON by Gson and passed between
 * Android components as a Parcelable. The parcel layout is the flag as an int, then the list
 * length, then each integer.
 */
package com.lanlatix.user.data.customer_events.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerEventResponse(
    @SerializedName("show_notification") var showNotification: Boolean,
    @SerializedName("value") val value: List<Int>
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes; createIntArray takes the length and then that many
     * ints, so 2, 4, 7 becomes [4, 7].
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.createIntArray()!!.toMutableList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as an int, with true as 1 and false as 0.
        parcel.writeInt(if (showNotification) 1 else 0)
        parcel.writeInt(value.size)
        value.forEach { item ->
            parcel.writeInt(item)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerEventResponse> {
        override fun createFromParcel(parcel: Parcel): CustomerEventResponse {
            return CustomerEventResponse(parcel)
        }

        override fun newArray(size: Int): Array<CustomerEventResponse?> {
            return arrayOfNulls(size)
        }
    }
}
