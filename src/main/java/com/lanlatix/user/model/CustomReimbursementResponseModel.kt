/*
 * Holds one reimbursement entry that Gson decodes from JSON keys, and passes it between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the same
 * fields in the same order. isConfirmed is written as a presence flag, followed by its value only
 * when it is non-null. convertToCustomReimbursementModel maps the entry into a
 * CustomReimbursementModel and picks the amount by whether the user may enter one.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomReimbursementResponseModel(

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("amount")
    var amount: Double = 0.0,

    @SerializedName("fees")
    var fees: Double = 0.0,

    @SerializedName("is_confirmed")
    var isConfirmed: Boolean? = null,

    @SerializedName("location_id")
    var locationId: Int = 0,

    @SerializedName("photo_content_type")
    var photoContentType: String? = null,

    @SerializedName("photo_url")
    var photoUrl: String? = null,

    @SerializedName("reimbursement_name")
    var reimbursementName: String = "",

    @SerializedName("reimbursement_type")
    var reimbursementType: String = "",

    @SerializedName("unit")
    var unit: Int = 0,

    @SerializedName("position")
    var position: Int = 0,

    @SerializedName("vehicle_type_reimbursement_id")
    var vehicleTypeReimbursementId: Int = 0,

    @SerializedName("allow_user_to_enter_amount")
    var allowUserToEnterAmount: Boolean = false,

    @SerializedName("location_index")
    var locationIndex: Int = 0,

    @SerializedName("hide_from_more_options")
    var hideFromMoreOptions: Boolean = false,

    @SerializedName("hide_from_price_summary")
    var hideFromPriceSummary: Boolean = false

) : Parcelable {

    /**
     * This is declared in the class body, so the data-class equals, hashCode, copy and toString
     * ignore it. writeToParcel does not write it, so an instance rebuilt from a parcel holds 0.
     */
    @SerializedName("over_waiting_time")
    var overWaitingTime: Int = 0

    /**
     * Like overWaitingTime, this sits outside the constructor and is not parcelled, so a rebuilt
     * instance holds TYPE_CUSTOM; the constants below are the values it takes.
     */
    @SerializedName("item_type")
    var itemType: String = TYPE_CUSTOM

    companion object {
        const val TYPE_CUSTOM = "TYPE_CUSTOM"

        const val TYPE_PARKING = "TYPE_PARKING"

        const val TYPE_WAITING_TIME = "TYPE_WAITING_TIME"

        const val TYPE_TOLLS = "TYPE_TOLLS"

        @JvmField
        val CREATOR: Parcelable.Creator<CustomReimbursementResponseModel> = Creator()
    }

    class Creator : Parcelable.Creator<CustomReimbursementResponseModel> {
        /**
         * Reads go by position, in exactly the order writeToParcel writes, so reordering a field
         * on one side shifts every later read. The two names use !! because writeToParcel always
         * writes their non-null Strings.
         */
        override fun createFromParcel(parcel: Parcel) = CustomReimbursementResponseModel(
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            // a leading 0 marks a null isConfirmed, otherwise its value follows
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<CustomReimbursementResponseModel>(size)
    }

    /**
     * price always comes from amount, and amount is fees only when allowUserToEnterAmount is true.
     * For example, fees 12.5 gives amount 12.5 when the flag is true and 0.0 when it is false.
     */
    fun convertToCustomReimbursementModel(): CustomReimbursementModel {
        val isCustomerToEnterAmount = allowUserToEnterAmount

        val amountReimbursement = if (isCustomerToEnterAmount) fees else 0.0

        return CustomReimbursementModel(
            customReimbursementId = this.vehicleTypeReimbursementId,
            name = this.reimbursementName,
            unit = this.unit,
            displayFee = this.amount,
            position = this.position,
            amount = amountReimbursement,
            allowUserToEnterAmount = isCustomerToEnterAmount
        )

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(amount)
        parcel.writeDouble(fees)
        // The presence flag is 0 for null and 1 otherwise, so a null takes one int and a value
        // takes two.
        parcel.writeInt(isConfirmed?.let { 1 }?:0)
        isConfirmed?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(locationId)
        parcel.writeString(photoContentType)
        parcel.writeString(photoUrl)
        parcel.writeString(reimbursementName)
        parcel.writeString(reimbursementType)
        parcel.writeInt(unit)
        parcel.writeInt(position)
        parcel.writeInt(vehicleTypeReimbursementId)
        // Booleans are stored as 1 or 0 ints and read back by comparing with 0.
        parcel.writeInt(if (allowUserToEnterAmount) 1 else 0)
        parcel.writeInt(locationIndex)
        parcel.writeInt(if (hideFromMoreOptions) 1 else 0)
        parcel.writeInt(if (hideFromPriceSummary) 1 else 0)
    }
}
