/*
 * Holds a pickup window string and a next-day flag, which Gson fills from JSON through the
 * serialized names. The model is passed between components as a Parcel.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class PickupWindowTimeModel(
    @SerializedName("is_next_day")
    var isNextDay: Boolean = false,

    @SerializedName("pickup_window")
    var pickupWindowTime: String? = null
) : Parcelable {
    var areaId: Int? = null

    override fun toString(): String {
        return "isNextDay = $isNextDay pickupWindowTime = $pickupWindowTime"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0. createFromParcel reads any nonzero int back as true.
        parcel.writeInt(if (isNextDay) 1 else 0)
        parcel.writeString(pickupWindowTime)
        parcel.writeValue(areaId)
    }

    companion object CREATOR : Parcelable.Creator<PickupWindowTimeModel> {
        override fun createFromParcel(parcel: Parcel): PickupWindowTimeModel {
            return PickupWindowTimeModel(parcel.readInt() != 0, parcel.readString()).apply {
                areaId = parcel.readValue(Int::class.java.classLoader) as Int?
            }
        }

        override fun newArray(size: Int): Array<PickupWindowTimeModel?> {
            return arrayOfNulls(size)
        }
    }
}
