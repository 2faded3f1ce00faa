/*
 * Holds a working-day count and an optional list of route fee entries, and serialises both into an
 * Android Parcel. The list is encoded as a presence int, then its size, then each
 * DistanceFeeRouteModel written by its own writeToParcel. The Parcel constructor reads the same
 * sequence and rebuilds each element through DistanceFeeRouteModel.CREATOR.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class DistanceFeeDetailModel(
    var total_working_days: Float = 1F,
    var routes: List<DistanceFeeRouteModel>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<DistanceFeeRouteModel>(size).apply {
                repeat(size) { add(DistanceFeeRouteModel.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(total_working_days)
        if (routes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            with(parcel) {  writeInt(routes!!.size)
                for (i in routes!!) {
                    i.writeToParcel(parcel, flags)
                }}
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DistanceFeeDetailModel> {
            override fun createFromParcel(parcel: Parcel): DistanceFeeDetailModel {
                return DistanceFeeDetailModel(parcel)
            }

            override fun newArray(size: Int): Array<DistanceFeeDetailModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
