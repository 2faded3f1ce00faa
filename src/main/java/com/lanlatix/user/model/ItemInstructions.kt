/*
 * Holds a titled block of instruction text plus two view-state flags, isExpanded and isShowAll,
 * and carries them through a Parcel.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class ItemInstructions(
    val title: String? = null,
    val content: String? = null,
    var isExpanded: Boolean = false,
    var isShowAll: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        // Booleans travel as 1 or 0 ints. createFromParcel reads them in this same order and
        // treats any non-zero value as true.
        dest.writeInt(if (isExpanded) 1 else 0)
        dest.writeInt(if (isShowAll) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ItemInstructions> {
        override fun createFromParcel(parcel: Parcel): ItemInstructions {
            return ItemInstructions(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ItemInstructions?> = arrayOfNulls(size)
    }
}
