/*
 * Gson model for a driver-preference reply that can also be sent through a Parcel. Both nullable
 * non-string fields are written with a presence marker. The Parcel constructor and readDriverList
 * read back in exactly the same order: success, message, then the driver list.
 */
package com.lanlatix.user.data.driver_preferences

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.user.model.Driver
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class DriverPreferenceResponse(
    @field:SerializedName("success")
    val success: Boolean? = null,
    @field:SerializedName("message")
    val message: String? = null,
    @field:SerializedName("data")
    val listDriver: ArrayList<Driver>? = null

) : Parcelable {
    /**
     * For success the first int is the presence marker and the second is the value, so 1 then 0
     * yields false, and a lone 0 yields null; the arguments are evaluated in the same order the
     * fields were written.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        readDriverList(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 marks whether the nullable value follows
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
        // writeString accepts null, so message needs no marker of its own.
        parcel.writeString(message)
        if (listDriver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the drivers so readDriverList knows how many to read; two
            // drivers are written as 1, 2, driver, driver.
            parcel.writeInt(listDriver.size)
            for (driver in listDriver) {
                parcel.writeParcelable(driver, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DriverPreferenceResponse> {
        override fun createFromParcel(parcel: Parcel): DriverPreferenceResponse {
            return DriverPreferenceResponse(parcel)
        }

        override fun newArray(size: Int): Array<DriverPreferenceResponse?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null when the marker is 0; otherwise it reads the count, then reads that many
         * Driver entries with this class's class loader.
         */
        private fun readDriverList(parcel: Parcel): ArrayList<Driver>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<Driver?>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable(DriverPreferenceResponse::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return list as ArrayList<Driver>
        }
    }
}
