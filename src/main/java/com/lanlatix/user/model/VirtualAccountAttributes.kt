/*
 * Holds virtual-account payment settings that Gson fills from JSON, and carries them between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order, because a Parcel has no field names. Strings are written
 * directly, since Parcel strings can hold null. Each nullable number and the Boolean is preceded
 * by an int flag: 0 means null, and 1 means a value follows. Adding, removing or reordering a
 * field means editing the constructor, writeToParcel and createFromParcel together.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VirtualAccountAttributes(
        @SerializedName("provider")
        val provider: String? = null,
        @SerializedName("bank_name")
        val bankName: String? = null,
        @SerializedName("bank_code")
        val bankCode: String? = null,
        @SerializedName("expiry_time")
        val expiryTime: Int? = null,
        @SerializedName("minimum_amount")
        val minimumAmount: Double? = null,
        @SerializedName("payment_service_setting_fee")
        val paymentServiceSettingFee: Double? = null,
        @SerializedName("expiry_time_before_pickup")
        val expiryTimeBeforePickup: Int? = null,
        @SerializedName("payment_service_setting_fee_type")
        val paymentServiceSettingFeeType: String? = null,
        @SerializedName("payment_service_setting_min_fee")
        val minFee: Double? = null,
        @SerializedName("payment_service_setting_max_fee")
        val maxFee: Double? = null,
        @SerializedName("charge_payment_service_fee")
        val chargePaymentServiceFee: Boolean? = null,
        @SerializedName("payment_method_setting_uuid")
        val paymentMethodSettingUUID: String? = null
) : Parcelable {

    /**
     * The write order here must match, position by position, the argument order read in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provider)
        parcel.writeString(bankName)
        parcel.writeString(bankCode)
        // Worked example: expiryTime = 30 writes 1 and then 30, while null writes only 0, so the
        // reader must check the flag before reading a value.
        if (expiryTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(expiryTime)
        }
        // Doubles use the same flag-then-value layout; a null minimumAmount takes one int slot and
        // no double slot.
        if (minimumAmount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(minimumAmount)
        }
        if (paymentServiceSettingFee == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(paymentServiceSettingFee)
        }
        if (expiryTimeBeforePickup == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(expiryTimeBeforePickup)
        }
        // This string sits between the flagged numbers, so the reader must read it at this exact
        // point in the sequence.
        parcel.writeString(paymentServiceSettingFeeType)
        if (minFee == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(minFee)
        }
        if (maxFee == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(maxFee)
        }
        // A Parcel has no direct writer for a nullable Boolean, so it becomes two ints: true
        // writes 1,1, false writes 1,0 and null writes 0.
        if (chargePaymentServiceFee == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (chargePaymentServiceFee) 1 else 0)
        }
        parcel.writeString(paymentMethodSettingUUID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<VirtualAccountAttributes> {
        override fun createFromParcel(parcel: Parcel): VirtualAccountAttributes {
            // The arguments are positional and follow the constructor order. Each readInt() == 0
            // check consumes the flag, and the value itself is read only when the flag is
            // non-zero, which mirrors writeToParcel.
            return VirtualAccountAttributes(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                    parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for Android to fill.
         */
        override fun newArray(size: Int): Array<VirtualAccountAttributes?> {
            return arrayOfNulls(size)
        }
    }

}
