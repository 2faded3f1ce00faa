/*
 * Wraps a numeric id and an optional Payment from a response and makes the pair Parcelable. Each
 * field is written as a 0/1 flag followed by its value, with the Payment's own fields nested
 * inline. Reading must follow the same order.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentDetailResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("payment")
    val payment: Payment? = null
) : Parcelable {
    /**
     * The id flag is read first, so an id of 7 with no payment arrives as the ints 1, 7, 0. A
     * nonzero second flag hands the parcel to Payment.CREATOR, which reads Payment's fields in
     * place.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) Payment.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (payment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Payment writes its fields straight into this parcel, so no class name is stored and
            // the reader must call Payment.CREATOR itself.
            payment.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentDetailResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentDetailResponse =
            PaymentDetailResponse(parcel)

        override fun newArray(size: Int): Array<PaymentDetailResponse?> = arrayOfNulls(size)
    }
}
