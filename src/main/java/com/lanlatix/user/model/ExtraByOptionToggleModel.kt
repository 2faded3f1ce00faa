/*
 * Holds three boolean flags and passes them through a Parcel as ints, 1 for true and 0 for false.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class ExtraByOptionToggleModel(
    var regular_booking: Boolean,
    var full_day: Boolean,
    var long_haul: Boolean
) : Parcelable {
    /**
     * Reads the three ints in the order writeToParcel writes them. Any nonzero value counts as
     * true, so a written 1 reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (regular_booking) 1 else 0)
        parcel.writeInt(if (full_day) 1 else 0)
        parcel.writeInt(if (long_haul) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtraByOptionToggleModel> {
        override fun createFromParcel(parcel: Parcel): ExtraByOptionToggleModel {
            return ExtraByOptionToggleModel(parcel)
        }

        override fun newArray(size: Int): Array<ExtraByOptionToggleModel?> {
            return arrayOfNulls(size)
        }
    }
}
