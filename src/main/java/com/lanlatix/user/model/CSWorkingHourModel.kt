/*
 * Holds four nullable strings: a date, a from/to pair and a message. It implements Parcelable by
 * hand, writing and reading the fields in a fixed order.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class CSWorkingHourModel(
    var date: String? = null,
    var from: String? = null,
    var to: String? = null,
    var message: String? = null,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * put values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(from)
        parcel.writeString(to)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    /**
     * Must be named CREATOR so that Android can rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CSWorkingHourModel> {
        override fun createFromParcel(parcel: Parcel): CSWorkingHourModel {
            return CSWorkingHourModel(parcel)
        }

        override fun newArray(size: Int): Array<CSWorkingHourModel?> {
            return arrayOfNulls(size)
        }
    }
}
