/*
 * Parcels an optional WidgetKvPar. A leading int flag records whether kvPairs is present, and when
 * it is, the nested object writes its own fields into the same parcel straight after that flag.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class WidgetActionFiltered(val kvPairs: WidgetKvPar? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null kvPairs writes only the 0 flag, so the reader must skip the nested creator in
        // that case.
        if (kvPairs == null) {
            parcel.writeInt(0)
            return
        }

        parcel.writeInt(1)
        kvPairs.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WidgetActionFiltered> {
            override fun createFromParcel(parcel: Parcel): WidgetActionFiltered {
                // The flag is read first; WidgetKvPar.CREATOR is then expected to consume exactly
                // the data its writeToParcel produced.
                return WidgetActionFiltered(
                        if (parcel.readInt() == 0) null else WidgetKvPar.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<WidgetActionFiltered?> {
                return arrayOfNulls(size)
            }
        }
    }
}
