/*
 * Holds one pricing option's id, fee, position and level price, plus display strings, and lets
 * Android pass it between components as a Parcelable. A Parcel is read in the order it was
 * written, so the Parcel constructor must read fields in exactly the order writeToParcel writes
 * them. CREATOR is what the framework calls to rebuild an instance.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class OptionPricing(
        var id: Int = 0,
        var fees: Double = 0.0,
        var position: Int = 0,
        var level_price: Double = 0.0,
        var display_level_price: String? = "", //for display
        var display_fees: String? = ""
) : Parcelable {
    /**
     * Reads in the same order and types that writeToParcel uses, so any added field has to be
     * added to both at the same position.
     */
    constructor(parcelIn: Parcel) : this(
            parcelIn.readInt(),
            parcelIn.readDouble(),
            parcelIn.readInt(),
            parcelIn.readDouble(),
            parcelIn.readString(),
            parcelIn.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(fees)
        parcel.writeInt(position)
        parcel.writeDouble(level_price)
        // No presence flag is needed here because writeString records null itself and readString
        // returns it as null.
        parcel.writeString(display_level_price)
        parcel.writeString(display_fees)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it appears as the static CREATOR field that Parcelable
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<OptionPricing> {
        override fun createFromParcel(parcelIn: Parcel): OptionPricing {
            return OptionPricing(parcelIn)
        }

        override fun newArray(size: Int): Array<OptionPricing?> {
            return arrayOfNulls(size)
        }
    }
}
