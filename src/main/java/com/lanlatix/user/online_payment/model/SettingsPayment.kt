/*
 * A payment method's rules in a country: how long a payment may stay open (also relative to the
 * pickup), the least amount, and the service fee (fixed or a percentage kept between a floor and a
 * ceiling, and whether it is charged at all). OnlinePaymentMethod turns it into the booking's
 * VirtualAccountAttributes.
 */
package com.lanlatix.user.online_payment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SettingsPayment(
    @SerializedName("expire_time") val expireTime: Int? = null,
    @SerializedName("minimum_amount_value") val minimumAmountValue: Double? = null,
    @SerializedName("service_fee_value") val serviceFeeValue: Double? = null,
    @SerializedName("expire_time_before_pickup") val expireTimeBeforePickup: Int? = null,
    @SerializedName("service_fee_type") val serviceFeeType: String? = null,
    @SerializedName("min_charge_value_for_percent_type") val minChargeValueForPercentType: Double? = null,
    @SerializedName("max_charge_value_for_percent_type") val maxChargeValueForPercentType: Double? = null,
    @SerializedName("allow_charge_fee") val allowChargeFee: Boolean? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(expireTime)
        parcel.writeValue(minimumAmountValue)
        parcel.writeValue(serviceFeeValue)
        parcel.writeValue(expireTimeBeforePickup)
        parcel.writeString(serviceFeeType)
        parcel.writeValue(minChargeValueForPercentType)
        parcel.writeValue(maxChargeValueForPercentType)
        parcel.writeValue(allowChargeFee)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SettingsPayment> {
            override fun createFromParcel(parcel: Parcel) = SettingsPayment(parcel)
            override fun newArray(size: Int): Array<SettingsPayment?> = arrayOfNulls(size)
        }
    }
}
