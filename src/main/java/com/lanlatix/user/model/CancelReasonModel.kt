/*
 * Holds one cancellation reason (an id, an optional name and a selection flag) and carries it
 * across Parcel boundaries through CREATOR.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class CancelReasonModel(var id: Int = 0, var name: String? = null, var isSelected: Boolean = false) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. isSelected is never
     * parceled, so a restored copy always starts unselected.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        name = parcel.readString(),
        isSelected = false
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return name ?: ""
    }

    companion object CREATOR : Parcelable.Creator<CancelReasonModel> {
        override fun createFromParcel(parcel: Parcel): CancelReasonModel {
            return CancelReasonModel(parcel)
        }

        override fun newArray(size: Int): Array<CancelReasonModel?> {
            return arrayOfNulls(size)
        }
    }
}
