/*
 * Quick-choice option with hand-written parceling: writeToParcel writes the five fields in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class QuickChoicesModel(
    var id: Int = 0,
    var name_on_mobile: String? = null,
    var name_on_webapp: String? = null,
    var schedule_time: Int = 0,
    var time_type: String? = null
    ) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must match the reads in the Parcel constructor; swapping two writes of the
     * same type would silently swap their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name_on_mobile)
        parcel.writeString(name_on_webapp)
        parcel.writeInt(schedule_time)
        parcel.writeString(time_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuickChoicesModel> {
        override fun createFromParcel(parcel: Parcel): QuickChoicesModel {
            return QuickChoicesModel(parcel)
        }

        override fun newArray(size: Int): Array<QuickChoicesModel?> {
            return arrayOfNulls(size)
        }
    }
}
