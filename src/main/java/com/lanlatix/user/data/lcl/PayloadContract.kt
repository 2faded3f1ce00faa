/*
 * Carries a country code, a pickup address, destination addresses, a service type and a contract
 * detail id between Android components through a Parcel. writeToParcel emits the fields in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in
 * exactly that order, so any field added or moved must change both together.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PayloadContract (
    val countryCode : String?=null,
    val pickupAddress: Address?=null,
    val destinationAddresses: List<Address>?=null,
    val serviceType:String?=null,
    var contractDetailId:String?=null
) : Parcelable {
    // Nullable values are preceded by a 0/1 presence flag; the list flag is followed by its size.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<Address>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<Address>().createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Each address is nested by calling its own writeToParcel inline, and the constructor reads it
     * back with Address.createFromParcel, so no class name is written and both sides must agree on
     * the type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        if (pickupAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pickupAddress.writeToParcel(parcel, flags)
        }
        if (destinationAddresses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes flag 1 and size 0, so it comes back as an empty list rather
            // than null.
            parcel.writeInt(destinationAddresses.size)
            for (address in destinationAddresses) {
                address.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(serviceType)
        parcel.writeString(contractDetailId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayloadContract> {
        override fun createFromParcel(parcel: Parcel): PayloadContract {
            return PayloadContract(parcel)
        }

        override fun newArray(size: Int): Array<PayloadContract?> {
            return arrayOfNulls(size)
        }
    }
}
