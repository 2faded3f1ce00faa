/*
 * Holds the grouped long-haul dropoff zones for one starting zone, plus an ETag string, and moves
 * them through an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order: a presence flag, the group count, each group written by its own writeToParcel, then
 * starting_zone_id, then ETag.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class LongHaulDropoffModel(
    var data: List<LongHaulGroupDropoffModel>? = null,
    var starting_zone_id: Int = -1,
    var ETag: String? = "",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LongHaulDropoffModel> {
            override fun createFromParcel(parcel: Parcel): LongHaulDropoffModel =
                LongHaulDropoffModel(
                    // A leading 0 marks a null list; otherwise the size and the items follow
                    data = if (parcel.readInt() == 0) null else mutableListOf<LongHaulGroupDropoffModel>().apply {
                        repeat(parcel.readInt()) { add(LongHaulGroupDropoffModel.CREATOR.createFromParcel(parcel)) }
                    },
                    starting_zone_id = parcel.readInt(),
                    ETag = parcel.readString(),
                )

            override fun newArray(size: Int): Array<LongHaulDropoffModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes just 0, while an empty list writes 1 then 0, so the reader can tell
        // null from empty.
        if (data == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(data!!.size)
            data!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(starting_zone_id)
        parcel.writeString(ETag)
    }
}
