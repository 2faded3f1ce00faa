/*
 * Holds the tipping setting from JSON: an id, a maximum cap and a list of predefined amounts. It
 * is parcelled by the same presence-flag scheme as the response that embeds it. The list is
 * written as a flag, then its size, then each item, and the Parcel constructor reads it back in
 * that order.
 */
package com.lanlatix.user.vendor_tipping.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VendorTippingSetting(
    @SerializedName("id")
    val id: String?,

    @SerializedName("max_cap")
    val maxCap: Int?,

    @SerializedName("predefined_amounts")
    val predefinedAmounts: List<Int>?
) : Parcelable {

    // Each nullable value is preceded by a 0/1 presence flag; the list is written as size followed by its items
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            // The size was written before the items, so it sets the loop bound. An empty list
            // writes size 0 and reads back as an empty list, not null.
            val size = parcel.readInt()
            ArrayList<Int>(size).apply {
                for (i in 0 until size) {
                    add(parcel.readInt())
                }
            }
        }
    )

    /**
     * For example, maxCap null and amounts [10, 20] write the id, then 0, 1, 2, 10, 20.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (maxCap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxCap)
        }
        if (predefinedAmounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(predefinedAmounts.size)
            for (amount in predefinedAmounts) {
                parcel.writeInt(amount)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The response's constructor also calls this directly to read an embedded setting.
     */
    companion object CREATOR : Parcelable.Creator<VendorTippingSetting> {
        override fun createFromParcel(parcel: Parcel): VendorTippingSetting {
            return VendorTippingSetting(parcel)
        }

        override fun newArray(size: Int): Array<VendorTippingSetting?> {
            return arrayOfNulls(size)
        }
    }
}
