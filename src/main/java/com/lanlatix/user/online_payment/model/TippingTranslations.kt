/*
 * Carries three optional tipping text strings across a Parcel, nested inside TippingSettings.
 * writeToParcel writes them in declaration order, and the private constructor reads them back in
 * that same order. Reordering either side silently swaps the texts.
 */
package com.lanlatix.user.online_payment.model

import android.os.Parcel
import android.os.Parcelable

data class TippingTranslations(
    val tippingPaymentServiceText: String? = null,
    val tippingRefundTo: String? = null,
    val tippingForVendor: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        tippingPaymentServiceText = parcel.readString(),
        tippingRefundTo = parcel.readString(),
        tippingForVendor = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null and readString returns it, so these strings need no
        // presence flag.
        parcel.writeString(tippingPaymentServiceText)
        parcel.writeString(tippingRefundTo)
        parcel.writeString(tippingForVendor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TippingTranslations> {
            override fun createFromParcel(parcel: Parcel): TippingTranslations {
                return TippingTranslations(parcel)
            }

            override fun newArray(size: Int): Array<TippingTranslations?> {
                return arrayOfNulls(size)
            }
        }
    }
}
