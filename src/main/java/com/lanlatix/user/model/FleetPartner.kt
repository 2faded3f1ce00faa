/*
 * Holds a fleet partner profile whose JSON keys for some fields come from Gson's SerializedName
 * and which can be written to and rebuilt from an Android Parcel. writeToParcel and
 * createFromParcel must keep the same field order, because a Parcel gives values back by position.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FleetPartner(
    val id: Int = 0,
    @SerializedName("avatar_driver_id")
    val avatarDriverId: Int? = null,
    var name: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var description : String? = null,
    @SerializedName("photo_url")
    var photoUrl: String? = null,
    var rating: String? = null,
    @SerializedName("beta")
    var isBeta: Boolean = false
) : Parcelable {
    /**
     * No special objects such as file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // Presence flag followed by the value, as read back in createFromParcel
        if (avatarDriverId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(avatarDriverId)
        }
        out.writeString(name)
        out.writeString(phone)
        out.writeString(email)
        out.writeString(description)
        out.writeString(photoUrl)
        out.writeString(rating)
        // The Boolean is stored as an int, 1 for true and 0 for false, and createFromParcel treats
        // any nonzero value as true.
        out.writeInt( if (isBeta) 1 else 0 )
    }

    companion object CREATOR : Parcelable.Creator<FleetPartner> {
        override fun createFromParcel(parcel: Parcel): FleetPartner {
            // The arguments are read in write order: id, a presence flag and then avatarDriverId
            // only if the flag is nonzero, six strings, then the beta int; for example, a flag of
            // 0 gives null and reads no extra int.
            return FleetPartner(
                parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FleetPartner?> = arrayOfNulls(size)
    }
}
