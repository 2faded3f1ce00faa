/*
 * Holds one price row between a starting zone and a destination zone, with its lead time and
 * distance, as flat fields in a Parcel. The reader and the writer share one fixed order: int,
 * string, int, string, three doubles, then int. No field carries a tag, so changing the order on
 * only one side makes every later read land on the wrong bytes.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class LongHaulDropoffPriceModel(
    var starting_zone_id: Int = 0,
    var starting_zone_name: String? = null,
    var destination_zone_id: Int = 0,
    var destination_zone_name: String? = null,
    var price: Double = 0.0,
    var lead_time: Double = 0.0,
    var distance: Double = 0.0,
    var position: Int = -1,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LongHaulDropoffPriceModel> {
            override fun createFromParcel(parcel: Parcel): LongHaulDropoffPriceModel =
                LongHaulDropoffPriceModel(
                    starting_zone_id = parcel.readInt(),
                    starting_zone_name = parcel.readString(),
                    destination_zone_id = parcel.readInt(),
                    destination_zone_name = parcel.readString(),
                    price = parcel.readDouble(),
                    lead_time = parcel.readDouble(),
                    distance = parcel.readDouble(),
                    position = parcel.readInt(),
                )

            override fun newArray(size: Int): Array<LongHaulDropoffPriceModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(starting_zone_id)
        // Zone names may be null, because writeString stores null and readString returns it as
        // null.
        parcel.writeString(starting_zone_name)
        parcel.writeInt(destination_zone_id)
        parcel.writeString(destination_zone_name)
        parcel.writeDouble(price)
        parcel.writeDouble(lead_time)
        parcel.writeDouble(distance)
        parcel.writeInt(position)
    }
}
