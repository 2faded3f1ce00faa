/*
 * The hours ("HH:mm") in which a shopping vehicle type takes orders. Parcelled by hand, as
 * VehicleTypeModel reads it through CREATOR.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class ShoppingHour(
    var opening: String? = null,
    var closing: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(opening)
        parcel.writeString(closing)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShoppingHour> {
        override fun createFromParcel(parcel: Parcel) = ShoppingHour(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ShoppingHour?> = arrayOfNulls(size)
    }
}
