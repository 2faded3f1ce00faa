/*
 * A payment method's texts in the customer's language: the line that explains its service fee.
 */
package com.lanlatix.user.online_payment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Translations(
    @SerializedName("payment_service_text")
    val paymentServiceText: String? = null
) : Parcelable {

    /**
     * Reads the single string back in the order that writeToParcel wrote it; a null that was
     * written comes back as null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(paymentServiceText)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Translations> {
            override fun createFromParcel(parcel: Parcel) = Translations(parcel)
            override fun newArray(size: Int): Array<Translations?> = arrayOfNulls(size)
        }
    }
}
