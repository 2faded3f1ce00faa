/*
 * Carries three extra-service switches for a vehicle as a Parcelable. Each Boolean is written as
 * an int, 1 or 0, and createFromParcel reads three ints in the same order, turning any non-zero
 * value into true.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class VehicleSettingsFromExtraServices(
    var enable_tolls: Boolean = false,
    var enable_parking: Boolean = false,
    var enable_waiting_time: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enable_tolls) 1 else 0)
        dest.writeInt(if (enable_parking) 1 else 0)
        dest.writeInt(if (enable_waiting_time) 1 else 0)
    }

    class Creator : Parcelable.Creator<VehicleSettingsFromExtraServices> {

        override fun createFromParcel(source: Parcel): VehicleSettingsFromExtraServices {
            // The three reads map by position to tolls, parking and waiting time, matching the
            // write order in writeToParcel.
            return VehicleSettingsFromExtraServices(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VehicleSettingsFromExtraServices?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleSettingsFromExtraServices> = Creator()
    }
}
