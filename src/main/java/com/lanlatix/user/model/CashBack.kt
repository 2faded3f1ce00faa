/*
 * Holds cashback and fee figures that Gson fills from snake_case JSON keys, plus three client-side
 * fields with no serialized name, and makes them Parcelable. Parcel data is positional, so the
 * secondary constructor and writeToParcel must handle the fields in exactly the same order and
 * encoding. Adding or reordering a field means changing both together.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CashBack(
    @SerializedName("cash_back_amount")
    var cashBackAmount: Double = 0.0,
    @SerializedName("distance_fees")
    var distanceFees: String = "",
    @SerializedName("out_of_service_area_fee")
    var outOfServiceAreaFee: Int = 0,
    @SerializedName("round_trip_discount_amount")
    var roundTripDiscountAmount: Int = 0,
    @SerializedName("way_point_fees")
    var wayPointFees: Int = 0,
    @SerializedName("distance_fee_details")
    var distanceFeeDetails: DistanceFeeDetailNewDataModel? = null,

    @SerializedName("is_in_extended_zone")
    var isInExtendedZone: Boolean? = null,

    var cashBackEarn: String = "",
    var isChangExtraService: Boolean = false,
    var isTurnOnCallUpdateCashBackStep2: Boolean = false
) : Parcelable {
    /**
     * Reads the fields back in the order writeToParcel wrote them. Each nullable field is read as
     * a presence int first. The two non-null assertions on readString hold because both String
     * fields are non-nullable and so are always written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else DistanceFeeDetailNewDataModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(cashBackAmount)
        parcel.writeString(distanceFees)
        parcel.writeInt(outOfServiceAreaFee)
        parcel.writeInt(roundTripDiscountAmount)
        parcel.writeInt(wayPointFees)
        // Presence flag followed by the nested model's own parcel data
        val feeDetails = distanceFeeDetails
        if (feeDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            feeDetails.writeToParcel(parcel, flags)
        }
        // The nullable Boolean is written as a presence int and then a 0/1 value. So null becomes
        // a single 0, false becomes 1 then 0, and true becomes 1 then 1, matching the nested read
        // in the constructor.
        if (isInExtendedZone == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isInExtendedZone == true) 1 else 0)
        }
        parcel.writeString(cashBackEarn)
        parcel.writeInt(if (isChangExtraService) 1 else 0)
        parcel.writeInt(if (isTurnOnCallUpdateCashBackStep2) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CashBack> {
        override fun createFromParcel(parcel: Parcel): CashBack = CashBack(parcel)

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<CashBack?> = arrayOfNulls(size)
    }
}
