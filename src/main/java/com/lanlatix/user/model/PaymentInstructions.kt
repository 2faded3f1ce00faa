/*
 * Carries a payment title and an optional list of item instructions through a Parcel and rebuilds
 * them from it. writeToParcel and createFromParcel must use the same layout in the same order: the
 * title, then a presence flag, then the count, then each item written by its own writeToParcel.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentInstructions(
    val title: String? = null,
    val items: MutableList<ItemInstructions>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Presence flag, then the item count and the items themselves
        val items = items
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (instructions in items) {
                instructions.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentInstructions> {
        override fun createFromParcel(source: Parcel): PaymentInstructions {
            val title = source.readString()
            // A flag of 0 means the list was null. An empty list writes 1 and then a count of 0,
            // so it comes back as an empty list, not as null.
            val items = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                val list = ArrayList<ItemInstructions>(size)
                for (i in 0 until size) {
                    list.add(ItemInstructions.createFromParcel(source))
                }
                list
            }
            return PaymentInstructions(title, items)
        }

        override fun newArray(size: Int): Array<PaymentInstructions?> = arrayOfNulls(size)
    }
}
