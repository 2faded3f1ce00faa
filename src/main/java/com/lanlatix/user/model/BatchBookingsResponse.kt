/*
 * Describes a batch of bookings with its id, name, total fee, currency and status summary, filled
 * from JSON by Gson and passed between components as a Parcelable. The parcel constructor reads
 * the fields in the order writeToParcel writes them, and the StatusSummary comes last.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BatchBookingsResponse(
    @SerializedName("id") var id_batch: Int =0,
    @SerializedName("name") var name: String ="",
    @SerializedName("total_fee") var totalPrice: Double =0.0,
    @SerializedName("currency") var currency: String ="",
    @SerializedName("status_summary_v2") var statusSummary: StatusSummary
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        StatusSummary.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id_batch)
        parcel.writeString(name)
        parcel.writeDouble(totalPrice)
        parcel.writeString(currency)
        // The summary is written inline with no null flag, so the parcel constructor always builds
        // a StatusSummary from the bytes that follow.
        statusSummary.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BatchBookingsResponse> {
        override fun createFromParcel(parcel: Parcel): BatchBookingsResponse {
            return BatchBookingsResponse(parcel)
        }

        override fun newArray(size: Int): Array<BatchBookingsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
