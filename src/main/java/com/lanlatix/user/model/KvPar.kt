/*
 * Pairs a duration string with a reward string and passes them through a Parcel in that order.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class KvPar(
    val duration: String? = "",
    val reward: String? = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<KvPar> {
        override fun createFromParcel(parcel: Parcel): KvPar {
            return KvPar(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<KvPar?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(duration)
        dest.writeString(reward)
    }
}
