/*
 * Describes one route leg with a distance, a fee, two endpoint strings and optional nested
 * details, which are themselves DistanceFeeRouteModel instances. writeToParcel writes the two
 * doubles and two strings, then a presence flag, a size and each child in turn, recursing through
 * the tree. The Parcel constructor mirrors that order and rebuilds the children through CREATOR.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class DistanceFeeRouteModel(
    var distance: Double = 0.0,
    var fee: Double = 0.0,
    var from: String? = null,
    var to: String? = null,
    var details: List<DistanceFeeRouteModel>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<DistanceFeeRouteModel>(size).apply {
                repeat(size) { add(DistanceFeeRouteModel.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(distance)
        parcel.writeDouble(fee)
        parcel.writeString(from)
        parcel.writeString(to)
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            with(parcel) {  writeInt(details!!.size)
                for (i in details!!) {
                    i.writeToParcel(parcel, flags)
                }}
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DistanceFeeRouteModel> {
            override fun createFromParcel(parcel: Parcel): DistanceFeeRouteModel {
                return DistanceFeeRouteModel(parcel)
            }

            override fun newArray(size: Int): Array<DistanceFeeRouteModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
