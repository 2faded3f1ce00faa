/*
 * Wraps a success flag and a list of ports, as parsed by Gson from the keys isSuccess and data,
 * and lets the whole result move through a Parcel by nesting each PortModel's own parcel layout in
 * order.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PortsResponse(
    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null,
    @SerializedName("data")
    var data: MutableList<PortModel>? = null
) : Parcelable {
    // Nullable values are preceded by a 0/1 presence flag; the list flag is followed by its size.
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { PortModel.createFromParcel(parcel) }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val isSuccess = this.isSuccess
        if (isSuccess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean takes two ints, presence then value, so isSuccess true with two ports
            // writes 1, 1, then 1, 2, then both port blocks.
            parcel.writeInt(if (isSuccess) 1 else 0)
        }
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so the constructor knows how many PortModel blocks to
            // read.
            parcel.writeInt(data.size)
            for (model in data) {
                model.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PortsResponse> {
        override fun createFromParcel(parcel: Parcel): PortsResponse {
            return PortsResponse(parcel)
        }

        override fun newArray(size: Int): Array<PortsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
