/*
 * Wraps the list of package names from the "package_names" JSON field and parcels it as a single
 * string list.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BlacklistModel(
    @SerializedName("package_names") var listPackage: List<String>? = null
) : Parcelable {
    /**
     * createStringArrayList reads back what writeStringList wrote, so a null list stays null and
     * an empty list stays empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(listPackage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlacklistModel> {
        override fun createFromParcel(parcel: Parcel): BlacklistModel {
            return BlacklistModel(parcel)
        }

        override fun newArray(size: Int): Array<BlacklistModel?> {
            return arrayOfNulls(size)
        }
    }
}
