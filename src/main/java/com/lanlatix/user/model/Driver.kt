/*
 * A driver as the server lists one (booking detail, favourite drivers, the assign-driver search),
 * filled by Gson from the snake_case keys and passed on as a Parcelable. The fields below the
 * server's are the assign-driver screen's own state for the row (search result, availability, the
 * chosen date and the blocking times fetched for it); they travel with the driver but the server
 * never sends them. EmptyDriver, the open class's one subtype, is the list's loading row.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
open class Driver(
    var id: String = "",
    var name: String? = null,
    var phone: String? = null,
    var rating: String? = null,
    var driver_image_url: String? = null,
    var referral_code: String = "",
    var fleet_partner_id: Int = 0,
    var fleet_partner_name: String? = null,
    var driver_type: String? = null,
    var is_requirement_met: Boolean = true,
    var is_favorite_driver: Boolean = false,
    var current_os_version: String? = null,
    var current_device_type: String? = null,
    var current_vehicle: Vehicle? = null,
    var vehicles: ArrayList<Vehicle> = ArrayList(),
    var isSearch: Boolean = false,
    var isAvailable: Boolean = false,
    var isRecentlyAssign: Boolean = false,
    var displayDate: String = "",
    var assignedTime: Date? = null,
    var step: Int = 0,
    var preferStatusTemporary: String? = null,
    var driverWorkingTime: ArrayList<DriverWorkingTime> = ArrayList(),
    var timeSlots: ArrayList<TimeSlot> = ArrayList(),
) : Parcelable {

    /** A fleet partner's driver is shown under the fleet partner's name. */
    @IgnoredOnParcel
    val driverNameByFleetPartnerId: String
        get() = (if (fleet_partner_id > 0 && !fleet_partner_name.isNullOrEmpty()) fleet_partner_name else name) ?: ""

    /** The driver's phone runs Android older than 4.4, on which the chat doesn't work. */
    @IgnoredOnParcel
    val isSmallerKitKatAndroidOS: Boolean
        get() {
            if (!current_device_type.equals("android", ignoreCase = true)) return false
            val parts = current_os_version?.split(".")?.mapNotNull { it.toIntOrNull() } ?: return false
            val major = parts.getOrElse(0) { return false }
            return major < 4 || (major == 4 && parts.getOrElse(1) { 0 } < 4)
        }

    @IgnoredOnParcel
    val plateNumberString: String?
        get() = (current_vehicle ?: vehicles.firstOrNull())?.vehicle_attributes?.plate_number
}
