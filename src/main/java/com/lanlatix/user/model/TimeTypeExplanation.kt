/*
 * Holds one time-type explanation entry that Gson builds from JSON and that Android passes between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel are a matched pair: the
 * writer emits all eight fields in constructor order, and the reader takes them back in that same
 * order, so the two must always change together.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TimeTypeExplanation(
    var id: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var link_text: String? = null,
    var link_url: String? = null,
    var icon: String? = null,
    var shown_as_default: Boolean = false,
    @SerializedName("time_type")
    var timeType: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(link_text)
        parcel.writeString(link_url)
        parcel.writeString(icon)
        // A Boolean goes into the parcel as an int, 1 for true and 0 for false, and the reader
        // treats any non-zero value as true.
        parcel.writeInt(if (shown_as_default) 1 else 0)
        parcel.writeString(timeType)
    }

    class Creator : Parcelable.Creator<TimeTypeExplanation> {

        override fun createFromParcel(parcel: Parcel): TimeTypeExplanation {
            return TimeTypeExplanation(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TimeTypeExplanation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeTypeExplanation> = Creator()
    }
}
