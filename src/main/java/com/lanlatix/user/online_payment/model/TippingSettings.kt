/*
 * Wraps an optional TippingTranslations as a Parcelable so it can be nested inside
 * OnlinePaymentMethod's parcel. Its only field is written as an int presence flag followed by the
 * TippingTranslations payload when the flag is 1. The private constructor reads the flag first and
 * calls TippingTranslations.CREATOR only when the flag is nonzero.
 */
package com.lanlatix.user.online_payment.model

import android.os.Parcel
import android.os.Parcelable

data class TippingSettings(
    val tippingTranslations: TippingTranslations? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0 ) null else TippingTranslations.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tippingTranslations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tippingTranslations.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TippingSettings> {
            override fun createFromParcel(parcel: Parcel): TippingSettings {
                return TippingSettings(parcel)
            }

            override fun newArray(size: Int): Array<TippingSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
