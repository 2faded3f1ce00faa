/*
 * Carries one set of booking-quote parameters, using Gson field names for JSON and a hand-written
 * Parcelable form for passing between Android components. writeToParcel and
 * Creator.createFromParcel must agree field by field: the writer emits values in declaration
 * order, and the reader consumes them in the same order as constructor arguments. Adding, removing
 * or reordering a property means changing both sides together, or every later field is read from
 * the wrong slot.
 */
package com.lanlatix.user.data.tally.models

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.user.model.LocationBooking
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so TallyModel() builds an empty instance and
 * missing JSON keys stay null.
 */
data class TallyModel(

    @SerializedName("vehicle_type_id")
    var vehicleTypeId: Int? = null,

    @SerializedName("time_type")
    var timeType: String? = null,

    @SerializedName("full_day_selected_amount")
    var fullDaySelectedAmount: Int? = null,

    @SerializedName("pickup_time")
    var pickupTime: String? = null,

    @SerializedName("round_trip_discount")
    var roundTripDiscount: Boolean? = null,

    @SerializedName("quick_choice_id")
    var quickChoiceId: Int? = null,

    @SerializedName("company_id")
    var companyId: Int? = null,

    @SerializedName("locations_attributes")
    var locationsAttributes: List<LocationBooking>? = null,

    @SerializedName("locations_are_changed")
    var locationsAreChanged: Boolean? = null,

    @SerializedName("eta_locations_id")
    var etaLocationsId: Int? = null,

    @SerializedName("flow")
    var flow: String? = null

) : Parcelable {

    // Nullable values are written with a leading presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, vehicleTypeId = 5 writes the ints 1 then 5, while null writes a single 0,
        // so the reader consumes one or two ints depending on the flag.
        vehicleTypeId.also { param ->
            if (param == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(param)
            }
        }
        parcel.writeString(timeType)
        fullDaySelectedAmount.also { param ->
            if (param == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(param)
            }
        }
        parcel.writeString(pickupTime)
        roundTripDiscount.also { param ->
            if (param == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Booleans travel as ints, with true as 1 and false as 0; the reader turns any
                // nonzero value back into true.
                parcel.writeInt(if (param) 1 else 0)
            }
        }
        quickChoiceId.also { param ->
            if (param == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(param)
            }
        }
        companyId.also { param ->
            if (param == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(param)
            }
        }
        // The list is laid out as a flag, then the count, then each LocationBooking's own parcel
        // data. An empty list writes 1 and 0 and reads back as an empty list, not null.
        locationsAttributes.also { param ->
            if (param == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(param.size)
                param.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        locationsAreChanged.also { param ->
            if (param == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (param) 1 else 0)
            }
        }
        etaLocationsId.also { param ->
            if (param == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(param)
            }
        }
        // Strings need no presence flag because writeString and readString carry null themselves.
        parcel.writeString(flow)
    }

    /**
     * Returns 0 because nothing written here is a special object such as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin evaluates constructor arguments left to right. That order guarantees each flag
     * readInt runs before the value it guards.
     */
    class Creator : Parcelable.Creator<TallyModel> {
        override fun createFromParcel(parcel: Parcel): TallyModel {
            return TallyModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The list is sized from the count written by writeToParcel, and each element
                    // is rebuilt through LocationBooking.CREATOR.
                    val list = ArrayList<LocationBooking>(size)
                    repeat(size) {
                        list.add(LocationBooking.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TallyModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TallyModel> = Creator()
    }
}
