/*
 * Adds two booleans, all_fixed and free_inside_zone_stops, to the distance fee layout and parcels
 * all four fields in declaration order. The routes list uses the same flag, size and elements
 * encoding, with each element written by DistanceFeeRouteNewDataModel and read back through its
 * CREATOR. As a result, the two booleans follow the last route in the stream.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class DistanceFeeDetailNewDataModel(
    var total_working_days: Float = 1F,
    var routes: List<DistanceFeeRouteNewDataModel>? = null,
    var all_fixed: Boolean = false,
    var free_inside_zone_stops: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<DistanceFeeRouteNewDataModel>(size).apply {
                repeat(size) { add(parcelableCreator<DistanceFeeRouteNewDataModel>().createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) false else true,
        if (parcel.readInt() == 0) false else true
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
        // Must stay after the routes block to match the read order in the Parcel constructor.
        parcel.writeInt(if (all_fixed) 1 else 0)
        parcel.writeInt(if (free_inside_zone_stops) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DistanceFeeDetailNewDataModel> {
            override fun createFromParcel(parcel: Parcel): DistanceFeeDetailNewDataModel {
                return DistanceFeeDetailNewDataModel(parcel)
            }

            override fun newArray(size: Int): Array<DistanceFeeDetailNewDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
