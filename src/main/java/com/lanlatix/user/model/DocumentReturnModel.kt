/*
 * Where the signed documents of a COD/POD booking go back to: the recipient, the address and its
 * coordinates, and a note. Settings carry a default one (enabled tells whether document return is
 * offered), and a booking carries the one its customer filled in. isNull tells that no address was
 * filled in; toJSON gives the booking_tracking_attributes that the price and booking calls send.
 * The Parcelable is written by hand because settings and service areas read it through CREATOR.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class DocumentReturnModel(
    var recipient_name: String? = null,
    var recipient_phone: String? = null,
    var address_1: String? = null,
    var city: String? = null,
    var state: String? = null,
    var postal_code: String? = null,
    var notes: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var enabled: Boolean = false,
) : Parcelable {

    @get:JvmName("isNullValue")
    val isNull: Boolean
        get() = listOf(recipient_name, recipient_phone, address_1, city, state, postal_code).all { it.isNullOrEmpty() }

    fun isNull() = isNull

    fun toJSON(): JSONObject = JSONObject()
        .put("recipient_name", recipient_name)
        .put("recipient_phone", recipient_phone)
        .put("address_1", address_1)
        .put("city", city)
        .put("state", state)
        .put("postal_code", postal_code)
        .put("notes", notes)
        .put("latitude", latitude)
        .put("longitude", longitude)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipient_name)
        parcel.writeString(recipient_phone)
        parcel.writeString(address_1)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(postal_code)
        parcel.writeString(notes)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DocumentReturnModel> {
        override fun createFromParcel(parcel: Parcel) = DocumentReturnModel(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readDouble(), parcel.readDouble(), parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DocumentReturnModel?> = arrayOfNulls(size)
    }
}
