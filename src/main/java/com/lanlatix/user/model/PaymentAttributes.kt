/*
 * Carries a payment type string and optional nested VirtualAccountAttributes, filled by Gson and
 * passed between components as a Parcelable. The nested object is written inline into the same
 * parcel behind a 0/1 presence flag. Its own writeToParcel and CREATOR must therefore keep to the
 * order used here.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentAttributes(
    @SerializedName("payment_type")
    var paymentType: String? = null,
    @SerializedName("virtual_account_attributes")
    var virtualAccountAttributes: VirtualAccountAttributes? = null
) : Parcelable {
    /**
     * After the type string, a 0 flag means there is no nested object. Otherwise
     * VirtualAccountAttributes.CREATOR reads its fields directly from the current parcel position.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt()==0) null else VirtualAccountAttributes.CREATOR.createFromParcel(
            parcel
        )
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentType)
        if (virtualAccountAttributes==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // Because the property is a var, Kotlin cannot smart-cast it after the null check, so
            // the !! asserts it is non-null.
            virtualAccountAttributes!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentAttributes> {
        override fun createFromParcel(parcel: Parcel): PaymentAttributes {
            return PaymentAttributes(parcel)
        }

        override fun newArray(size: Int): Array<PaymentAttributes?> {
            return arrayOfNulls(size)
        }
    }

}
