/*
 * Carries an extra requirement id and its selected amount. Gson maps it from JSON through the
 * serialized names, and it passes between Android components as a Parcelable of two ints.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OriginalExtraService(
        @SerializedName("extra_requirement_id")
        var id: Int = 0,
        @SerializedName("selected_amount")
        var selectedAmount: Int = 0) : Parcelable {
    /**
     * Reads the ints in the same order writeToParcel writes them; changing one side without the
     * other silently swaps or misreads values.
     */
    private constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(selectedAmount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginalExtraService> = object : Parcelable.Creator<OriginalExtraService> {
            // OriginalVehicleType also calls this to read its list elements in place from a shared
            // parcel.
            override fun createFromParcel(source: Parcel): OriginalExtraService = OriginalExtraService(source)
            override fun newArray(size: Int): Array<OriginalExtraService?> = arrayOfNulls(size)
        }
    }
}
