/*
 * Holds one named part of an address, with its long and short forms and a list of type tags, and
 * passes it between Android components as a Parcelable.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class AddressComponentModel(
    var long_name: String? = null, var short_name: String? = null, var types: List<String>? = null
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, so a null string or a null
     * list comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(long_name)
        parcel.writeString(short_name)
        parcel.writeStringList(types)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressComponentModel> {
        override fun createFromParcel(parcel: Parcel): AddressComponentModel {
            return AddressComponentModel(parcel)
        }

        override fun newArray(size: Int): Array<AddressComponentModel?> {
            return arrayOfNulls(size)
        }
    }
}
