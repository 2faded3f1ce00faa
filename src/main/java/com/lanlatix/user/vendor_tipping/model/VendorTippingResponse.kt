/*
 * Holds a tipping response that Gson fills from JSON keys, and lets it pass between Android
 * components as a Parcelable. The parcel layout is the id string, then each nullable field as a
 * 0/1 presence int. A present field's value follows its flag, and the nested setting writes its
 * own fields inline. The Parcel constructor reads in exactly the same order, so both sides must
 * change together.
 */
package com.lanlatix.user.vendor_tipping.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VendorTippingResponse(
    @SerializedName("id")
    val id: String?,

    @SerializedName("vendor_tipping_setting")
    val vendorTippingSetting: VendorTippingSetting?,

    @SerializedName("vendor_tipping_amount")
    val vendorTippingAmount: Int?,

    @SerializedName("display_total_fees")
    val displayTotalFees: Int?,

    @SerializedName("tipping_times")
    val tippingTimes: Int?
) : Parcelable {
    // Each nullable value is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else VendorTippingSetting.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * Write order must mirror the constructor's read order. For example, amount 50, fees null and
     * times 2 write 1, 50, 0, 1, 2 after the setting.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // When the flag is 1, the setting's fields follow inline with no length prefix, and
        // VendorTippingSetting.CREATOR consumes exactly those fields on read.
        if (vendorTippingSetting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vendorTippingSetting.writeToParcel(parcel, flags)
        }
        if (vendorTippingAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vendorTippingAmount)
        }
        if (displayTotalFees == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayTotalFees)
        }
        if (tippingTimes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tippingTimes)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<VendorTippingResponse> {
        override fun createFromParcel(parcel: Parcel): VendorTippingResponse {
            return VendorTippingResponse(parcel)
        }

        override fun newArray(size: Int): Array<VendorTippingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
