/*
 * Holds the texts and link used for referring friends and flattens them into an Android Parcel as
 * six strings, which CREATOR reads back in the same order.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class ReferFriendsModel
    (
    var content: String?,
    var title: String? = "",
    var subject: String?,
    var sharing_content: String?,
    var description: String?,
    var url: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferFriendsModel> = object : Parcelable.Creator<ReferFriendsModel> {
            override fun createFromParcel(parcel: Parcel): ReferFriendsModel {
                // The strings are read in the exact order writeToParcel writes them, so reordering
                // either side swaps fields; the empty-string default for title never applies here
                // because a null read value is passed straight through.
                return ReferFriendsModel(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ReferFriendsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeString(title)
        out.writeString(subject)
        out.writeString(sharing_content)
        out.writeString(description)
        out.writeString(url)
    }
}
