/*
 * Carries one goods item of a shipment (ids, quantity, dimensions, weight, description, extra
 * services and handling choices) and flattens it into an Android Parcel. writeToParcel and the
 * CREATOR's createFromParcel form a pair: the reader consumes values in exactly the order the
 * writer emitted them, so adding, removing or reordering a field means changing both together.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class GoodItemType(

    var id: String? = null,

    var shipmentId: String? = null,

    var handlingUnitId: String? = null,

    var unitQuantity: Int = 0,

    var length: Int = 0,

    var width: Int = 0,

    var height: Int = 0,

    var weight: Int = 0,

    var description: String? = null,

    var additionalServices: List<String>? = null,

    var userEditDescription: Boolean? = null,

    var otherHandlingUnit: String? = null,

    ) : Parcelable {

    /**
     * The field order here is the wire format. If it does not match createFromParcel, every later
     * read lands on the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(shipmentId)
        parcel.writeString(handlingUnitId)
        parcel.writeInt(unitQuantity)
        parcel.writeInt(length)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(weight)
        parcel.writeString(description)
        parcel.writeStringList(additionalServices)
        // Presence flag first, then the value itself when not null
        parcel.writeInt(if (userEditDescription == null) 0 else 1)
        if (userEditDescription != null) parcel.writeInt(if (userEditDescription!!) 1 else 0)
        parcel.writeString(otherHandlingUnit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoodItemType> {
            override fun createFromParcel(parcel: Parcel): GoodItemType {
                // Arguments are positional, in constructor order. userEditDescription = true is
                // stored as 1,1 and read back as true. A null is stored as a single 0, so the
                // second readInt is skipped.
                return GoodItemType(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GoodItemType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
