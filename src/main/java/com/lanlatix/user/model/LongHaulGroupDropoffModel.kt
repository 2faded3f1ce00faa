/*
 * Holds one named dropoff zone group with its zone areas and price rows, and writes them in place
 * inside the Parcel that LongHaulDropoffModel writes. Nested items write themselves with no length
 * of their own, so the reader must call each CREATOR in the same order and the same number of
 * times that writeToParcel used. position and activePosition default to -1.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class LongHaulGroupDropoffModel(
    var id: Int = -1,
    var position: Int = -1,
    var activePosition: Int = -1,
    var name: String? = "",
    var zone_areas: List<LongHaulDropoffDataModel>? = null,
    var prices: List<LongHaulDropoffPriceModel>? = null,
    var free_inside_zone_stops: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LongHaulGroupDropoffModel> {
            override fun createFromParcel(parcel: Parcel): LongHaulGroupDropoffModel =
                LongHaulGroupDropoffModel(
                    id = parcel.readInt(),
                    position = parcel.readInt(),
                    activePosition = parcel.readInt(),
                    name = parcel.readString(),
                    // A leading 0 marks a null list; otherwise the size and the items follow
                    zone_areas = if (parcel.readInt() == 0) null else mutableListOf<LongHaulDropoffDataModel>().apply {
                        repeat(parcel.readInt()) { add(parcelableCreator<LongHaulDropoffDataModel>().createFromParcel(parcel)) }
                    },
                    prices = if (parcel.readInt() == 0) null else mutableListOf<LongHaulDropoffPriceModel>().apply {
                        repeat(parcel.readInt()) { add(LongHaulDropoffPriceModel.CREATOR.createFromParcel(parcel)) }
                    },
                    free_inside_zone_stops = parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<LongHaulGroupDropoffModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(position)
        parcel.writeInt(activePosition)
        parcel.writeString(name)
        // For example, two zone areas write 1, then 2, then both areas. A null list writes only 0,
        // and the prices flag follows at once.
        if (zone_areas == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(zone_areas!!.size)
            zone_areas!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (prices == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(prices!!.size)
            prices!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (free_inside_zone_stops) 1 else 0)
    }
}
