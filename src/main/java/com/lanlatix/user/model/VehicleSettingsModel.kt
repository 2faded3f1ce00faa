/*
 * The timing settings of a vehicle type: how early each kind of booking may be picked up
 * (minutes; hours for long haul), the buffer added to a single pickup time, and how many hours
 * before a scheduled pickup the ETA message goes out, and the rough price of a shopping booking,
 * the least a wallet must hold to pay for one. Parcelled by hand, as VehicleTypeModel reads
 * it through CREATOR.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

data class VehicleSettingsModel(
    private val minimum_pickup_time_fullday: Int = 0,
    private val minimum_pickup_time_schedule: Int = 0,
    private val minimum_pickup_time_longhaul: Int = 0,
    private val buffer_time_for_pick_time_single: Int = 0,
    val sending_eta_sms_period: Double = 0.0,
    val rough_price_for_shopping_booking: Double = 0.0,
) : Parcelable {

    fun getMinimum_pickup_time_fullday() = minimum_pickup_time_fullday
    fun getMinimum_pickup_time_schedule() = minimum_pickup_time_schedule
    fun getMinimum_pickup_time_longhaul() = minimum_pickup_time_longhaul
    fun getBuffer_time_for_pick_time_single() = buffer_time_for_pick_time_single

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minimum_pickup_time_fullday)
        parcel.writeInt(minimum_pickup_time_schedule)
        parcel.writeInt(minimum_pickup_time_longhaul)
        parcel.writeInt(buffer_time_for_pick_time_single)
        parcel.writeDouble(sending_eta_sms_period)
        parcel.writeDouble(rough_price_for_shopping_booking)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VehicleSettingsModel> {
        override fun createFromParcel(parcel: Parcel) = VehicleSettingsModel(
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<VehicleSettingsModel?> = arrayOfNulls(size)
    }
}
