/*
 * Parcels a widget type together with an optional list of WidgetActionFiltered entries. The layout
 * is the type string, then a presence flag, then the element count, then each action written
 * inline one after another. Both methods share this order, so each element must read back exactly
 * what it wrote.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The type defaults to an empty string, but an explicit null still passes through the Parcel as
 * null.
 */
data class WidgetFiltered(val type: String? = "", val actions: List<WidgetActionFiltered>? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // A null list writes only a 0 flag, which keeps it distinct from an empty list, written as
        // 1 then 0.
        if (actions == null) {
            parcel.writeInt(0)
            return
        }

        // Worked example: two actions write 1, then 2, then action 0's data, then action 1's data.
        parcel.writeInt(1)
        parcel.writeInt(actions.size)
        actions.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WidgetFiltered> {
            override fun createFromParcel(parcel: Parcel): WidgetFiltered {
                return WidgetFiltered(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else mutableListOf<WidgetActionFiltered>()
                                .apply {
                                    // The count read here decides how many elements are read. The
                                    // rebuilt list is mutable even though the property is typed as
                                    // a read-only List.
                                    repeat(parcel.readInt()) {
                                        add(WidgetActionFiltered.CREATOR.createFromParcel(parcel))
                                    }
                                }
                )
            }

            override fun newArray(size: Int): Array<WidgetFiltered?> {
                return arrayOfNulls(size)
            }
        }
    }
}
