/*
 * The saved contact that a booking stop was filled from. Parcelled by hand, as LocationBooking
 * reads it through CREATOR.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class ContactModel(
    var id: Int = 0,
    var name: String? = null,
    var phone: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContactModel> {
        override fun createFromParcel(parcel: Parcel) = ContactModel(parcel.readInt(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ContactModel?> = arrayOfNulls(size)
    }
}
