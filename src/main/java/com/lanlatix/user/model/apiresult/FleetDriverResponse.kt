/*
 * Wraps a reply describing who was assigned: an optional driver, vehicle, fleet partner and
 * vehicle type, plus a status string. The name and image helpers use the status to choose whether
 * the driver or the fleet partner is shown. The object is Parcelable: writeToParcel writes the
 * fields in a fixed order with presence flags, and CREATOR reads them back in that same order, so
 * any new field must be added to both at the same position.
 */
package com.lanlatix.user.model.apiresult

import android.os.Parcel
import android.os.Parcelable

import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.FleetPartner
import com.lanlatix.user.model.VehicleTypeModel
import com.lanlatix.user.model.VehiclesMerged
import com.lanlatix.user.utils.extensions.isStatusCancelled
import com.lanlatix.user.utils.extensions.isStatusCompleted
import com.lanlatix.user.utils.extensions.isStatusFleet
import com.google.gson.annotations.SerializedName

data class FleetDriverResponse(
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("driver_assigned_popup_type")
    private val driverAssignedPopupType: String? = null,
    @SerializedName("driver")
    private val driver: Driver? = null,
    @SerializedName("vehicle")
    private val vehiclesMerged: VehiclesMerged? = null,
    @SerializedName("fleet_partner")
    private val fleetPartner: FleetPartner? = null,
    @SerializedName("vehicle_type")
    private val vehicleType: VehicleTypeModel? = null,

    var status: String? = null
) : Parcelable {

    fun getId(): Int? = id

    fun getDriverAssignedPopupType(): String? = driverAssignedPopupType

    fun getDriver(): Driver? = driver

    fun getVehiclesMerged(): VehiclesMerged? = vehiclesMerged

    fun getFleetPartner(): FleetPartner? = fleetPartner

    fun getVehicleType(): VehicleTypeModel? = vehicleType

    /**
     * True only for the exact value "new_driver_assigned"; a null or any other popup type gives
     * false.
     */
    fun isNewDriverAssigned(): Boolean = driverAssignedPopupType == "new_driver_assigned"

    /**
     * Unlike getFleetOrDriverImage, this takes the status as a parameter instead of reading the
     * status property.
     */
    fun getFleetOrDriverName(status: String): String? {
        //Use the driver unless it is missing or the status is a fleet status, otherwise the fleet
        var fleetOrDriverName = if (driver != null && !status.isStatusFleet()) {
            driver.name
        } else {
            fleetPartner?.name
        }

        // For completed or cancelled statuses only the first word is kept, so "First Last" becomes
        // "First". A name with no space, or one whose first space is at index 0, is returned
        // whole.
        if (status.isStatusCompleted() || status.isStatusCancelled()) {
            val spaceIndex = fleetOrDriverName?.indexOf(" ")
            if (spaceIndex != null && spaceIndex > 0) {
                fleetOrDriverName = fleetOrDriverName?.substring(startIndex = 0, endIndex = spaceIndex)
            }
        }
        return fleetOrDriverName
    }

    /**
     * The choice between driver and fleet partner depends on the status property, which must be
     * set before this is called.
     */
    fun getFleetOrDriverImage(): String {
        //Use the driver unless it is missing or the status is a fleet status, otherwise the fleet
        val fleetOrDriverImage = if (driver != null && !status.isStatusFleet()) {
            driver.driver_image_url
        } else {
            fleetPartner?.photoUrl
        }
        // Every "missing.png" occurrence is removed from the URL. When neither source has a URL,
        // the result is an empty string rather than null.
        return fleetOrDriverImage?.replace("missing.png", "") ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values other than strings and the driver are preceded by a presence flag
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // Strings and the driver need no separate flag, because writeString and writeParcelable
        // record null themselves.
        parcel.writeString(driverAssignedPopupType)
        parcel.writeParcelable(driver, flags)
        if (vehiclesMerged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehiclesMerged.writeToParcel(parcel, flags)
        }
        if (fleetPartner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fleetPartner.writeToParcel(parcel, flags)
        }
        if (vehicleType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicleType.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FleetDriverResponse> =
            object : Parcelable.Creator<FleetDriverResponse> {
                override fun createFromParcel(parcel: Parcel): FleetDriverResponse {
                    // Named arguments are still evaluated in source order, which matches the write
                    // order; each flag is read just before the value it guards.
                    return FleetDriverResponse(
                        id = if (parcel.readInt() == 0) null else parcel.readInt(),
                        driverAssignedPopupType = parcel.readString(),
                        driver = parcel.readParcelable(FleetDriverResponse::class.java.classLoader),
                        vehiclesMerged = if (parcel.readInt() == 0) null else VehiclesMerged.CREATOR.createFromParcel(
                            parcel
                        ),
                        fleetPartner = if (parcel.readInt() == 0) null else FleetPartner.CREATOR.createFromParcel(
                            parcel
                        ),
                        vehicleType = if (parcel.readInt() == 0) null else VehicleTypeModel.CREATOR.createFromParcel(
                            parcel
                        ),
                        status = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FleetDriverResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
