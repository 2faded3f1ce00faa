/*
 * Holds per-status booking counts that Gson reads from snake_case JSON keys, and passes them
 * between Android components as a Parcelable. The counts go into a Parcel and come back out in one
 * fixed field order. totalBatchBookings sums all eight counts each time it is read.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StatusSummary(
    @SerializedName("arranging") var arranging: Int = 0,
    @SerializedName("unconfirmed") var unconfirmed: Int = 0,
    @SerializedName("confirmed") var confirmed: Int = 0,
    @SerializedName("completed") var completed: Int = 0,
    @SerializedName("canceled") var canceled: Int = 0,
    @SerializedName("reimburse") var reimburse: Int = 0,
    @SerializedName("to_at_destination") var toAtDestination: Int = 0,
    @SerializedName("to_at_pickup") var toAtPickup: Int = 0
) : Parcelable {

    /**
     * Writes the eight counts in constructor order. createFromParcel reads them back by position,
     * so any reordering or added field here needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(arranging)
        parcel.writeInt(unconfirmed)
        parcel.writeInt(confirmed)
        parcel.writeInt(completed)
        parcel.writeInt(canceled)
        parcel.writeInt(reimburse)
        parcel.writeInt(toAtDestination)
        parcel.writeInt(toAtPickup)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which Android's Parcelable machinery
         * looks up by that name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusSummary> {
            override fun createFromParcel(parcel: Parcel): StatusSummary {
                return StatusSummary(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<StatusSummary?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The total is derived on each read and is never stored or parcelled. For example, arranging
     * 2, confirmed 1, canceled 4 and all other counts 0 gives 7.
     */
    val totalBatchBookings: Int
        get() = this.arranging + this.unconfirmed + this.confirmed + this.completed + this.canceled +
                this.reimburse + this.toAtDestination + this.toAtPickup
}
