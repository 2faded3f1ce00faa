/*
 * Extension functions on Booking turn its status, timestamps, locations, payment fields and driver
 * or fleet data into card text, colors, flags and chat channel names for the booking screens. None
 * of them change the booking, but several read shared state: settings and the service area cached
 * in Hawk, the signed-in customer from DSharedPref, and the system clock. Display text comes from
 * Context string resources and is formatted by TimestampUtils, CommonFunctionUtils and
 * LanlatixDataTime, while Tally ETA text comes from a TallyUtils built on each call. Status
 * checks compare raw status strings, so a status missing from a list falls through to that check's
 * default branch.
 */
package com.lanlatix.user.utils.extensions

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils

import com.lanlatix.coreExtension.toMillis
import com.lanlatix.user.R
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.confirm_reimbursement.ConfirmReimbursementCountDownTimer
import com.lanlatix.user.data.tally.TallyUtils
import com.lanlatix.user.enums.FlowBookingPayWithVAEnum
import com.lanlatix.user.enums.PaymentStatusEnum
import com.lanlatix.user.enums.PaymentType
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.PaymentDetailResponse
import com.lanlatix.user.model.ServiceArea
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.LanlatixDataTime
import com.lanlatix.user.utils.TimestampUtils
import com.lanlatix.user.utils.Utils
import com.orhanobut.hawk.Hawk
import kotlin.math.abs

/**
 * Picks the line shown under the drop-off stop from the status. It is empty while en route to
 * pickup, a date for completed or cancelled bookings, and a Tally ETA while assigning or in
 * progress when Tally is enabled on either the booking or its tallyInfo. Every other status
 * returns an empty string.
 */
fun Booking.getDateTimeBelowDropOffLocation(context: Context): String {
    var dateTimeBelowDropOffLocation = ""
    val tallyUtils = TallyUtils(this)
    if (this.status.isStatusEnRouteToPickup()) {
        // No time is shown while the driver is on the way to pickup
    } else if (this.status.isStatusCompleted()) {
        dateTimeBelowDropOffLocation = context.getString(
            R.string.txt_booking_card_completed_param,
            TimestampUtils.getDateByCountryCode(this.country_code, this.completed_at ?: 0, context)
        )
    } else if (this.status.isStatusCancelled()) {
        // Falls back to updated_at when canceled_at is null or not positive, so a canceled_at of 0
        // formats updated_at instead; if both are null, 0 is passed to the formatter.
        val canceledAt =
            if ((this.canceled_at ?: 0) > 0) this.canceled_at else this.updated_at
        dateTimeBelowDropOffLocation = context.getString(
            R.string.txt_booking_card_canceled_param,
            TimestampUtils.getDateByCountryCode(this.country_code, canceledAt ?: 0, context)
        )
    } else if (this.status.isStatusAssigning() && ((this.tallyInfo?.tally_enabled == true) || this.tally_enabled)) {
        // While assigning, the original ETA is always used and no estimate status is read; LTL
        // bookings get the delivery-on text and the rest get the reach-final-stop text.
        val ETA = tallyUtils.getOriginalETA(context)
        dateTimeBelowDropOffLocation =
            if (this.is_ltl()) context.getString(
                R.string.txt_booking_card_delivery_on_param,
                ETA
            ) else context.getString(R.string.txt_booking_card_reach_final_stop, ETA)
    } else if (this.status.isStatusInProgress() && ((this.tallyInfo?.tally_enabled == true) || this.tally_enabled)) {
        // The booking's own estimate status wins unless it is an empty string, in which case
        // tallyInfo's is used; a null booking value stays null, because ifEmpty only runs on a
        // non-null string.
        val currentEstimateStatus =
            this.current_estimate_status?.ifEmpty { this.tallyInfo?.current_estimate_status }
        // The priority here is the reverse of the status above: tallyInfo's values come first and
        // the booking's values are the fallback.
        val currentEstimateValues =
            this.tallyInfo?.current_estimate_values ?: this.current_estimate_values
        // Status "now" uses the arrival ETA and a missing status uses the original ETA; any other
        // status uses the current ETA only when estimate values exist. For example, status "late"
        // with empty values shows the original ETA.
        val etaText = when {
            currentEstimateStatus == "now" -> {
                tallyUtils.getArrivalETA(context)
            }
            currentEstimateStatus.isNullOrEmpty() -> {
                tallyUtils.getOriginalETA(context)
            }
            else -> {
                if (currentEstimateValues.isNullOrEmpty()) {
                    tallyUtils.getOriginalETA(context)
                } else {
                    tallyUtils.getCurrentETA(context)
                }
            }
        }
        if (this.is_ltl()) {
            dateTimeBelowDropOffLocation =
                context.getString(R.string.txt_booking_card_delivery_on_param, etaText)
        } else {
            dateTimeBelowDropOffLocation = context.getString(
                R.string.txt_booking_card_reach_final_stop,
                etaText
            )
        }
    }
    return dateTimeBelowDropOffLocation
}

/**
 * Returns the date/time shown below the pickup location.
 */
fun Booking.getDateTimeBelowPickUpLocation(context: Context, setting: SettingsModel?): String? {
    // A cancelled booking shows nothing under pickup, and this is signalled by null rather than an
    // empty string.
    if (status.isStatusCancelled()) return null
    // The parameter is shadowed by a non-null local that falls back to the settings cached in
    // Hawk; only the LTL branches below read it.
    val setting = setting ?: Hawk.get<SettingsModel>("HAWK_SETTING")
    // The first location's signature time, or 0 when there are no locations or no signature; a
    // positive value is checked first in every branch.
    val bookingSigTimeStamp =
        if (locations.isNullOrEmpty()) 0L else locations?.get(0)?.signature_updated_at ?: 0L
    var dateTimeBelowPickUpLocation: String? = null
    // LCL bookings format with CommonFunctionUtils and the rest with TimestampUtils. The LCL and
    // non-LTL branches use the same order: signature time, then the P2D closing time, then the
    // pickup time.
    if (isLclBooking()) {
        if (bookingSigTimeStamp > 0) {
            dateTimeBelowPickUpLocation = CommonFunctionUtils.getDateByCountryCode(
                country_code,
                bookingSigTimeStamp,
                context
            )
        } else {
            // A P2D booking with a positive closingTime returns that time, converted with
            // toMillis, before the pickup time is looked at.
            if (isP2D && (closingTime ?: 0L) > 0) {
                return CommonFunctionUtils.getDateByCountryCode(
                    country_code,
                    closingTime!!.toMillis(),
                    context
                )
            }
            // original_pickup_time only decides whether text is shown; the text itself formats
            // pickup_time. Without a positive original time the result stays null.
            if ((this.original_pickup_time ?: 0L) > 0) {
                dateTimeBelowPickUpLocation = CommonFunctionUtils.getDateByCountryCode(
                    country_code, this.pickup_time, context
                )
            }
        }
    } else {
        if (this.is_ltl()) {
            // LTL order is: signed pickup date, then an ongoing status with time and date, then a
            // pickup today compared against the configured start time, and otherwise the start
            // time with the pickup date.
            when {
                bookingSigTimeStamp > 0 -> dateTimeBelowPickUpLocation =
                    TimestampUtils.getDateByCountryCode(
                        country_code,
                        bookingSigTimeStamp,
                        context
                    )
                this.isOngoing() -> dateTimeBelowPickUpLocation = context.getString(
                    R.string.txt_pickup_time_ltl_pickup_time_with_date,
                    TimestampUtils.getTime(country_code, this.pickup_time, context),
                    TimestampUtils.getDateByFormatDate5(this.pickup_time, context)
                )
                DateUtils.isToday(this.pickup_time) -> {
                    val startTimeOfDay = setting.ltlBookingStartTime ?: "00:00"
                    // Times are compared as strings, so both must share one zero-padded HH:mm form
                    // for the order to match clock order; for example "07:30" sorts before "08:00"
                    // and picks the not-current-day text.
                    val tmpTime =
                        TimestampUtils.getTime(System.currentTimeMillis(), context)
                    // Before the start time the text names both the start time and the same-day
                    // pickup time, converted from its UTC ISO string to HH:mm. At or after the
                    // start time, only the converted pickup time is shown.
                    dateTimeBelowPickUpLocation = if (tmpTime < startTimeOfDay) {
                        context.getString(
                            R.string.txt_pickup_time_ltl_not_current_day,
                            setting.ltlBookingStartTime,
                            TimestampUtils.convertTimeStampFromUTCTimeStamp(
                                context,
                                this.pickupTimeForSameDay,
                                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                "HH:mm"
                            ),
                            TimestampUtils.getDateByFormatDate5(this.pickup_time, context)
                        )
                    } else {
                        context.getString(
                            R.string.txt_pickup_time_ltl_current_day_after_start_time_with_date,
                            TimestampUtils.convertTimeStampFromUTCTimeStamp(
                                context,
                                this.pickupTimeForSameDay,
                                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                "HH:mm"
                            ),
                            TimestampUtils.getDateByFormatDate5(this.pickup_time, context)
                        )
                    }
                }
                else -> dateTimeBelowPickUpLocation = context.getString(
                    R.string.txt_pickup_time_ltl_pickup_time_with_date,
                    setting.ltlBookingStartTime,
                    TimestampUtils.getDateByFormatDate5(this.pickup_time, context)
                )
            }
        } else {
            if (bookingSigTimeStamp > 0) {
                dateTimeBelowPickUpLocation = TimestampUtils.getDateByCountryCode(
                    country_code,
                    bookingSigTimeStamp,
                    context
                )
            } else {
                if (isP2D && (closingTime ?: 0L) > 0) {
                    return TimestampUtils.getDateByCountryCode(
                        country_code,
                        closingTime!!.toMillis(),
                        context
                    )
                }
                if ((this.original_pickup_time ?: 0L) > 0) {
                    dateTimeBelowPickUpLocation =
                        TimestampUtils.getDateByCountryCode(
                            country_code,
                            this.pickup_time,
                            context
                        )
                }
            }
        }
    }
    return dateTimeBelowPickUpLocation
}

/**
 * Before pickup, the card shows the expected time, or the ASAP text for "now" bookings; after
 * pickup, displayTime is labelled as the actual pickup time.
 */
fun Booking.getPickupDisplayTimeText(context: Context, displayTime: String): String =
    if (!this.isPickedUp()) {
        var pickup = displayTime
        if (time_type == "now") {
            pickup = context.getString(R.string.txt_eta_asap)
        }
        context.getString(
            R.string.txt_assign_driver_new_pick_up_time_param, pickup
        )
    } else {
        context.getString(R.string.txt_pick_up_actual_for_booking_card, displayTime)
    }

/**
 * The first matching rule wins, in this order: LCL id, follow token, LTL, then time type. For
 * example, an LTL "now" booking gets the LTL color, not the immediate one.
 */
fun Booking.getColorMain() = when {
    lclBookingId.isNullOrEmpty().not() -> R.color.lcl_color
    followToken.isNullOrEmpty().not() -> R.color.gray_7f8c8d
    this.is_ltl() -> R.color.cargopedia_text
    time_type == "now" -> R.color.immediate_text
    time_type == "full_day" -> R.color.full_day_text
    time_type == "long_haul" -> R.color.long_haul_text
    else -> R.color.schedule_text
}

/**
 * Returns null rather than false for cancelled, unlisted and completed statuses. Any status not
 * listed returns false.
 */
fun Booking.isEnableEdit(): Boolean? {
    return when (this.status) {
        "assigning_driver", "approved", "waiting_approval" -> {
            // Before a driver is found, non-LTL bookings are always editable, and LTL bookings
            // only while their quote count is 0.
            val qtCount = this.quotes_count
            (this.is_ltl() && qtCount == 0) || !this.is_ltl()
        }
        "booked", "driver_accept_booking", "fleet_accept_booking" -> {
            // After acceptance, editing needs the CEB feature switched on in both the cached
            // settings and the cached service area, and the booking must be neither shopping nor
            // LTL; missing cache entries give false through the null-safe checks.
            val setting = Hawk.get<SettingsModel>("HAWK_SETTING")
            val serviceArea = Hawk.get<ServiceArea>("HAWK_LOGO_LOCATING")
            setting?.cebEnabledFeature == true && serviceArea?.settings?.ceb_enabled_feature == true && !this.is_shopping() && !this.is_ltl()
        }
        "cancelled", "canceled",
        "un_listed",
        "completed",
        "delivery_completed" -> null
        else -> false
    }
}

/**
 * Counts seven statuses as cancelled, including cancel-to-edit, rebook, assigning timeout and
 * driver decline; all of these get cancelled text on the booking card.
 */
fun Booking.isCanceled() = (this.status == "cancelled" || this.status == "canceled"
        || this.status == "un_listed"
        || this.status == "cancel_to_edit"
        || this.status == "canceled_rebook"
        || this.status == "assigning_driver_timeout"
        || this.status == "driver_declined_booking")

/**
 * Ignores need_confirmation. A completed booking with need_confirmation set is delivered, is not
 * completed, and is awaiting reimbursement unless it is LTL.
 */
fun Booking.isDelivered(): Boolean = (status == "completed" ||
        status == "delivery_completed")

fun Booking.isCompleted(): Boolean = ( status == "completed" ||
        status == "delivery_completed") && !need_confirmation

fun Booking.isAwaitingReimbursement(): Boolean =
    ( status == "completed" || status == "delivery_completed")
            && need_confirmation && !is_ltl()

/**
 * Because isCompleted leaves out pending confirmations, a delivered booking that is awaiting
 * reimbursement counts as neither cancelled nor completed here.
 */
fun Booking.isCanceledOrCompleted() = this.isCanceled() || this.isCompleted()
/**
 * A null status counts as not ongoing.
 */
fun Booking.isOngoing() = status?.isOngoing() ?: false

/**
 * Accepted, booked, fleet-timeout and in-progress statuses count as ongoing; locating and
 * assigning statuses do not.
 */
fun String.isOngoing(): Boolean = this == "driver_accept_booking" ||
        this == "fleet_accept_booking" ||
        this == "booked" ||
        this == "fleet_timeout" ||
        this == "delivery_in_progress" ||
        this == "in_progress"

/**
 * True only for an accepted or booked status with a non-empty arrived_at on the first location; no
 * locations or a null arrived_at give false.
 */
fun Booking.isAtPickup(): Boolean {
    return (this.status == "driver_accept_booking"
            || this.status == "fleet_accept_booking"
            || this.status == "booked")
            && this.locations.isNullOrEmpty().not()
            && this.locations?.first()?.arrived_at?.isEmpty()?.not() ?: false
}

/**
 * Payment state comes before status: a failed payment, then a pending payment on an assigning
 * booking, replaces the status text. Otherwise the raw status is mapped to card text, and unknown
 * statuses are shown as they are.
 */
fun Booking.getStatusForBookingCard(context: Context, checkReAssigning: Boolean = false): String {
    var mStatus = ""
    return when {
        isPaymentFailed() -> context.getString(R.string.txt_payment_time_expired)
        isPaymentExistOnBookingCard() -> context.getString(R.string.txt_waiting_for_payment)
        else -> {
            this.status?.let { it ->
                when (it) {
                    "booked",
                    "driver_accept_booking",
                    "fleet_accept_booking" -> {
                        mStatus = if (this.locations.isNullOrEmpty()) {
                            if (time_type == "now") {
                                context.getString(R.string.txt_title_tracking_driver)
                            } else {
                                // A scheduled booking switches to tracking text once the current
                                // time is within sending_eta_sms_period hours of pickup. For
                                // example, a period of 1.5 subtracts 5,400,000 ms, so a pickup at
                                // 10:00 shows tracking text from 08:30 on.
                                val sendingEtaSmsPeriod: Double =
                                    this.vehicle_type?.settings?.sending_eta_sms_period ?: 0.0
                                val pickupTime: Double = pickup_time - sendingEtaSmsPeriod * 60 * 60 * 1000
                                val currentTime = System.currentTimeMillis()
                                if (pickupTime <= currentTime) context.getString(R.string.txt_title_tracking_driver) else context.getString(
                                    R.string.txt_title_tracking_driver_schedule
                                )
                            }
                        } else {
                            // A non-empty arrived_at on the first stop means the text shows the
                            // driver at pickup, ahead of the time checks.
                            if (this.locations?.get(0)?.arrived_at?.isEmpty()?.not() == true) {
                                context.getString(R.string.txt_at_pickup)
                            } else {
                                if (time_type == "now") {
                                    context.getString(R.string.txt_title_tracking_driver)
                                } else {
                                    val sendingEtaSmsPeriod: Double =
                                        this.vehicle_type?.settings?.sending_eta_sms_period ?: 0.0
                                    val pickupTime: Double = pickup_time - sendingEtaSmsPeriod * 60 * 60 * 1000
                                    val currentTime = System.currentTimeMillis()
                                    if (pickupTime <= currentTime) context.getString(R.string.txt_title_tracking_driver) else context.getString(
                                        R.string.txt_title_tracking_driver_schedule
                                    )
                                }
                            }
                        }
                    }
                    "locating_driver",
                    "locating_driver_timeout",
                    "cs_finding_driver",
                    "recovering",
                    "approved",
                    "waiting_approval",
                    "assigning_driver" -> {
                        // The re-assigning text appears only when the caller asks for it and the
                        // driver cancelled or is_major() is true.
                        mStatus = if (checkReAssigning && (canceled_by_driver || is_major())) {
                            context.getString(R.string.txt_re_assigning)
                        } else {
                            context.getString(R.string.txt_tracking_locating_drivers_status)
                        }
                    }
                    "completed",
                    "delivery_completed" -> {
                        // waitingForCustomerConfirmation shows the awaiting text even for LTL
                        // bookings, while need_confirmation does so only for non-LTL bookings.
                        mStatus = if ((need_confirmation && !is_ltl()) || waitingForCustomerConfirmation) {
                            context.getString(R.string.txt_status_awaiting_reimbursement)
                        } else {
                            context.getString(R.string.txt_status_completed)
                        }
                    }
                    "in_progress",
                    "delivery_in_progress" -> {
                        if (this.locations.isNullOrEmpty()) {
                            mStatus = context.getString(R.string.txt_status_inprogress)
                        } else {
                            // With more than two locations the text includes a stop index; with
                            // two or fewer it does not.
                            if ((this.locations?.size ?: 0) > 2) {
                                // Walk back from the last stop: the latest arrived destination,
                                // or the stop after the latest signed pickup, gives the status
                                for (index in ((this.locations?.size ?: 0) - 1) downTo 1) {
                                    // Each stop is paired with the one before it. With four
                                    // locations, if stop 3 has no arrival and location 2 has no
                                    // signature, the loop moves on; if stop 2 has arrived, the
                                    // text reads at destination 2.
                                    val mDestination = this.locations?.get(index)
                                    val mPickUp = this.locations?.get(index - 1)
                                    val arrivedAt = mDestination?.arrived_at
                                    val signatureUpdatedAt = mPickUp?.signature_updated_at ?: 0
                                    if (arrivedAt?.isEmpty()?.not() == true) {
                                        mStatus =
                                            context.getString(R.string.txt_at_destination, index)
                                        break
                                    } else if (signatureUpdatedAt > 0) {
                                        mStatus =
                                            context.getString(R.string.txt_title_en_route_to_destination) + " " + index
                                        break
                                    }
                                }
                                // When no stop has been reached and no earlier stop has been
                                // signed, the text points to the first drop-off.
                                if (mStatus.isEmpty()) {
                                    mStatus =
                                        context.getString(R.string.txt_title_en_route_to_destination) + " " + "1"
                                }
                            } else {
                                // With one or two locations only the last stop's arrival matters.
                                val dropOff = this.locations?.lastOrNull()?.arrived_at
                                mStatus = when {
                                    dropOff?.isEmpty()?.not() == true -> {
                                        context.getString(R.string.txt_title_at_destination)
                                    }
                                    else -> {
                                        context.getString(R.string.txt_title_en_route_to_destination)
                                    }
                                }
                            }
                        }
                    }
                    "canceled",
                    "canceled_rebook",
                    "cancelled",
                    "un_listed" -> mStatus = when {
                        // Driver cancellation is checked before customer cancellation when both
                        // flags are set.
                        canceled_by_driver -> context.getString(R.string.txt_booking_card_driver_canceled)
                        canceled_by_customer -> context.getString(R.string.txt_booking_card_you_canceled)
                        else -> context.getString(R.string.txt_title_booking_canceled)
                    }
                    "cancel_to_edit"  -> mStatus = context.getString(R.string.txt_title_booking_canceled)
                    "fleet_timeout" -> mStatus = context.getString(R.string.txt_title_tracking_driver_schedule)
                    "waiting_for_customer" -> mStatus =
                        context.getString(R.string.txt_tracking_waiting_for_customer)
                    "driver_declined_booking",
                    "assigning_driver_timeout" -> {
                        mStatus = context.getString(R.string.txt_title_booking_canceled)
                    }
                    else -> mStatus = it
                }
            }
            // A null status gives an empty string; otherwise the mapped text is returned.
            if (this.status == null) this.status ?: "" else mStatus
        }
    }
}

/*
* Get Tally status for My Booking Card
* */
fun Booking.getTallyStatus(context: Context?): String {
    // Return empty if there is no context
    if (context == null) {
        return ""
    }
    // Tally text needs both an estimate status and a booking status; if either is null or empty,
    // the result is an empty string.
    if (this.current_estimate_status.isNullOrEmpty() || this.status.isNullOrEmpty()) {
        return ""
    }
    var tallyStatus = ""
    val tallyCurrentEstimateStatus = this.current_estimate_status
    val tallyUtils = TallyUtils(this)
    when {
        // The waiting-for-pickup text is used for the en-route status whatever the estimate status
        // is.
        this.status.isStatusEnRouteToPickup() -> {
            tallyStatus = context.getString(R.string.tally_my_booking_waiting_for_pickup)
        }
        this.status.isStatusInProgress() -> {
            when (tallyCurrentEstimateStatus) {
                "now" -> {
                    tallyStatus = context.getString(R.string.tally_my_booking_now)
                }
                "on_schedule" -> {
                    tallyStatus = context.getString(R.string.tally_my_booking_on_schedule)
                }
                "late" -> {
                    // Late and early text need both original and current estimate values; early
                    // text is also dropped unless the early ETA is positive.
                    if (!this.original_estimate_values.isNullOrEmpty() && !this.current_estimate_values.isNullOrEmpty()) {
                        val lateEta = tallyUtils.getLateETA(context)
                        tallyStatus = context.getString(
                            R.string.tally_my_booking_late_by, Utils.convertSecondsToHourMinute2(
                                context,
                                lateEta,
                                this.currency
                            )
                        )
                    }
                }
                "early" -> {
                    if (!this.original_estimate_values.isNullOrEmpty() && !this.current_estimate_values.isNullOrEmpty()) {
                        val earlyEta = tallyUtils.getEarlyETA(context)
                        if (earlyEta > 0) {
                            tallyStatus = context.getString(
                                R.string.tally_my_booking_early_by, Utils.convertSecondsToHourMinute2(
                                    context,
                                    earlyEta,
                                    this.currency
                                )
                            )
                        }
                    }
                }
                "remaining" -> {
                    // "remaining" is shown only while the full-day ETA is positive. "over_time"
                    // formats its absolute value, so -5400 seconds is formatted as 5400. Unknown
                    // estimate statuses leave the text empty.
                    if (this.original_estimate_values.isNullOrEmpty().not()) {
                        val fullDayEta = tallyUtils.getFullDayETA(context)
                        if (fullDayEta > 0) {
                            tallyStatus =
                                Utils.convertSecondsToHourMinute2(context, fullDayEta, this.currency)
                        }
                    }
                }
                "over_time" -> {
                    if (this.original_estimate_values.isNullOrEmpty().not()) {
                        val fullDayEta = tallyUtils.getFullDayETA(context)
                        tallyStatus =
                            Utils.convertSecondsToHourMinute2(context, abs(fullDayEta), this.currency)
                    }
                }
            }
        }
    }
    return tallyStatus
}

/**
 * The channel is chosen from the driver data: a driver whose fleet_partner_id is not 0 gets the
 * fleet channel, then LTL bookings get the LTL channel, and everything else gets the
 * booking-and-driver channel.
 */
fun Booking.getChannelNameTwilio(context: Context): String {
    val channelUniqueName: String =
        if (this.driver != null && this.driver?.fleet_partner_id != 0) {
            val fleetPartnerId = this.driver?.fleet_partner_id.toString()
            val bookingId = this.id
            context.getString(R.string.unique_name_chat_for_fleet_channel, fleetPartnerId, bookingId)
        } else if (this.is_ltl()) {
            context.getString(
                R.string.unique_name_chat_ltl_channel,
                this.ltl_booking_id,
                this.driver?.id
            )
        } else {
            context.getString(R.string.unique_name_chat_channel, this.id, this.driver?.id)
        }
    return channelUniqueName
}

/**
 * The flags decide here instead of the driver data: isFleet first, then LTL, then isInbound, which
 * adds the signed-in customer's id. The fallback passes 0 for a missing driver id, where the
 * one-argument overload passes null.
 */
fun Booking.getChannelNameTwilio(
    context: Context,
    isFleet: Boolean = false,
    isInbound: Boolean = false
): String {
    var tmpChannelNameTwilio = ""
    when {
        isFleet -> {
            val fleetPartnerId = this.driver?.fleet_partner_id.toString()
            val bookingId = this.id
            tmpChannelNameTwilio =
                context.getString(R.string.unique_name_chat_for_fleet_channel, fleetPartnerId, bookingId)
        }
        this.is_ltl() -> {
            tmpChannelNameTwilio = context.getString(
                R.string.unique_name_chat_ltl_channel,
                this.ltl_booking_id,
                this.driver?.id
            )
        }
        isInbound -> {
            tmpChannelNameTwilio = context.getString(
                R.string.unique_name_recipient_driver_chat_channel,
                this.id,
                DSharedPref.UserData.customer?.id.toString(),
                this.driver?.id
            )
        }
        else -> {
            tmpChannelNameTwilio = context.getString(
                R.string.unique_name_chat_channel,
                this.id,
                this.driver?.id ?: 0
            )
        }
    }
    return tmpChannelNameTwilio
}

/**
 * Needs exactly two locations with equal coordinates; the comparison is exact, so two points that
 * are merely close do not match.
 */
fun Booking.isFullDayBookingWithOnlyOneLocation(): Boolean {
    return this.time_type == "full_day" && this.locations?.size == 2
            && this.locations?.get(0)?.latitude == this.locations?.get(1)?.latitude
            && this.locations?.get(0)?.longitude == this.locations?.get(1)?.longitude
}

fun Booking.noDriver(): Boolean {
    return this.driver == null || this.driver?.id == null
}

/**
 * True only when both the driver and the fleet partner are missing, unlike noDriver, which ignores
 * the fleet partner.
 */
fun Booking.noFleetOrDriver(): Boolean {
    return this.driver == null && this.fleet_partner == null
}

/**
 * Returns the driver name, or the fleet partner name when there is no driver or the status is a fleet status.
 * Completed or cancelled bookings show only the first word of the name.
 */
fun Booking.getFleetOrDriverName(): String? {
    // Fleet statuses show the fleet partner even when a driver is assigned.
    var tmpName =
        if (this.driver != null && !this.status.isStatusFleet()) this.driver?.name else this.fleet_partner?.name
    if (this.status.isStatusCompleted() || this.status.isStatusCancelled()) {
        // The name is cut only at a space after the first character: "First Last" becomes "First",
        // while a name with no space, or a leading space, is kept whole.
        val endIndex = tmpName?.indexOf(" ")
        if (endIndex != null && endIndex > 0) {
            tmpName = tmpName?.substring(0, endIndex)
        }
    }

    return tmpName
}

fun Booking.getFleetOrDriverImage(): String {
    var tmpImage: String? =
        if (this.driver != null && !this.status.isStatusFleet()) this.driver?.driver_image_url else this.fleet_partner?.photoUrl
    // Removes "missing.png" from the URL, so such a URL is reduced to its prefix; a null URL
    // becomes an empty string.
    tmpImage = tmpImage?.replace("missing.png", "")

    return tmpImage ?: ""
}

fun Booking.getPhoneDriverOrFleetPartner(): String {
    return (if (this.driver != null && !status.isStatusFleet()) this.driver?.phone else this.fleet_partner?.phone)
        ?: ""
}

/**
 * A BP booking has a company_id that is neither null, empty nor "0".
 */
fun Booking.isBpBooking(): Boolean = company_id.isNullOrEmpty().not() && company_id != "0"

fun Booking.getRemainingTimeReviewReimbursement(settingsModel: SettingsModel? = null): Long {
    val setting: SettingsModel = settingsModel ?: Hawk.get<SettingsModel>("HAWK_SETTING")
    // Minutes in one day
    val duration = if (isBpBooking()) 1440 else setting.paidReimbursementConfirmationTimeoutAfter
    return ConfirmReimbursementCountDownTimer.getRemainingTime((completed_at ?: 0) * 1000, duration)
}

fun Booking.checkVisibleChat(): Boolean {
    val isChatEnable = this.chatEnable

    // With no reimbursement status and a confirmation pending, chat stays visible while review
    // time remains; otherwise it is visible only once the customer has confirmed.
    if (isChatEnable) {
        return if (reimbursement_status == null && need_confirmation) {
            getRemainingTimeReviewReimbursement() > 0
        } else {
            reimbursement_status == "customer_confirmed"
        }
    }
    return false
}

fun Booking.isStatusUserOrAutoConfirmed(): Boolean {
    return !reimbursement_status.isNullOrEmpty() && (
        reimbursement_status == "customer_confirmed" ||
            reimbursement_status == "auto_confirmed"
        )
}

/**
 * Checks whether the reimbursement of a delivered booking is treated as confirmed.
 */
fun Booking.checkNonBpBookingConfirmedReimbursement(): Boolean {
    // Non-delivered bookings give false and BP deliveries always give true. A non-BP delivery with
    // custom reimbursement entries gives false when is_confirmed() is false or the status is
    // customer or auto confirmed; every other delivery gives true.
    return if (isDelivered()) {
        if (isBpBooking()) {
            true
        } else if (customReimbursementResponseModels.isNullOrEmpty().not() && (is_confirmed().not() || isStatusUserOrAutoConfirmed())) {
            false
        } else {
            true
        }
    } else {
        false
    }
}

fun Booking.getVehicleBranchName(): String {
    var vehicleBrand = ""
    vehicle?.vehicleBrandName?.let {
        // A brand value made of the literal text "null" is treated as empty.
        if (!TextUtils.isEmpty(it.value) && it.value != "null") vehicleBrand = it.value
    }
    return vehicleBrand
}

fun Booking.getVehicleTypeName(includeColor: Boolean = false): String {
    val vehicle_color = vehicleOfBooking?.vehicle_color

    // The color prefix needs includeColor and a color value that is neither empty nor the literal
    // text "null".
    return if (includeColor && vehicle_color != null && !TextUtils.isEmpty(vehicle_color.value) &&
        vehicle_color.value != "null"
    ) {
        vehicle_color.value + " " + vehicle_type?.name
    } else {
        "" + vehicle_type?.name
    }
}

fun Booking.getVehiclePlateNumber(context: Context): String {
    var plateNumber = ""
    // Fleet statuses show the plate-varies text. Otherwise the merged vehicle plate wins over the
    // vehicle attribute plate, and the result is empty when both are missing.
    plateNumber = if (status.isStatusFleet()) {
        context.getString(R.string.txt_plate_number_varies)
    } else if (!vehicleMergedOfBooking?.plate_number.isNullOrEmpty()) {
        vehicleMergedOfBooking!!.plate_number!!
    } else if (!vehicle?.vehicle_attributes?.plate_number.isNullOrEmpty()
    ) {
        vehicle?.vehicle_attributes?.plate_number!!
    } else {
        ""
    }
    return plateNumber
}

fun Booking.getDisplayPickupTimeWithoutAmPm(context: Context): String {
    // Philippine country codes use the 12-hour pattern with no AM/PM marker.
    val strDate = if (country_code.isPhilippines()) {
        LanlatixDataTime.convertMillsToString(
            "h:mm, d-MMM-yy",
            this.pickup_time, context
        )
    } else {
        LanlatixDataTime.convertMillsToString("HH:mm, d-MMM-yy", this.pickup_time, context)
    }
    return strDate.replace("AM", "am").replace("PM", "pm")
}

fun Booking.getDisplayPickupTime(context: Context): String {
    val strDate = if (country_code.isPhilippines()) {
        LanlatixDataTime.convertMillsToString(
            "h:mm a, d-MMM-yy",
            this.pickup_time, context
        )
    } else {
        LanlatixDataTime.convertMillsToString("HH:mm, d-MMM-yy", this.pickup_time, context)
    }
    return strDate.replace("AM", "am").replace("PM", "pm")
}

/**
 * True for the locating, assigning, cs-finding, waiting-for-customer, fleet-timeout and recovering
 * statuses; fleet_timeout also counts as ongoing in isOngoing.
 */
fun Booking.mustBeCancelToEdit(): Boolean {
    return status == "locating_driver" ||
        status == "assigning_driver" ||
        status == "cs_finding_driver" ||
        status == "locating_driver_timeout" ||
        status == "waiting_for_customer" ||
        status == "fleet_timeout" ||
        status == "recovering"
}

fun Booking.isPickedUp(): Boolean {
    // Picked up means the first location has a signature flag or a positive signature time; no
    // locations gives false.
    return if (locations?.firstOrNull()?.has_signature == true) {
        true
    } else if ((locations?.firstOrNull()?.signature_updated_at?.let { it > 0 }) == true) {
        true
    } else {
        false
    }
}

/**
 * Requires both the booking and the signed-in account to be BP, and the account's company id to
 * equal company_id.
 */
fun Booking.isBpBooker(): Boolean =
    DSharedPref.UserData.customer.let { customer ->
        isBpBooking() && DSharedPref.UserData.isBpAccount &&
                (customer?.currentAccount?.company?.id == company_id)
    }

/**
 * Requires neither the booking nor the account to be BP, and the customer id, as text, to equal
 * customer_id.
 */
fun Booking.isNonBpBooker(): Boolean =
    DSharedPref.UserData.customer.let { customer ->
        !isBpBooking() && !DSharedPref.UserData.isBpAccount &&
                customer?.id.toString() == this.customer_id
    }

fun Booking.isBooker(): Boolean = isBpBooker() || isNonBpBooker()

/**
 * BP bookings use the business service number and all others use the customer service number.
 */
fun Booking.getCsPhoneNumber() =
    if (this.isBpBooking()) this.business_service_phone_number else this.customer_service_phone_number

// region Payment
fun Booking.isPaymentValid(paymentInfo: PaymentDetailResponse?) = followToken.isNullOrEmpty() && paymentInfo != null && paymentInfo.payment?.id != null && isBookingPayByOnlinePayment()

/**
 * Unpaid means a valid payment whose paidAt is null or 0; valid means no follow token, a payment
 * id, and an online payment method.
 */
fun Booking.isPaymentUnpaid(paymentInfo: PaymentDetailResponse?) = isPaymentValid(paymentInfo) && (paymentInfo?.payment?.paidAt == null || paymentInfo?.payment?.paidAt == 0L)

/**
 * Defers to the payment's own isPaymentPaid check, and gives false when there is no payment.
 */
fun Booking.isPaymentPaid(paymentInfo: PaymentDetailResponse?) = isPaymentValid(paymentInfo) && paymentInfo?.payment != null && paymentInfo?.payment?.isPaymentPaid() ?: false

fun Booking.isFlowEditBookingPaidAfterDriverAcceptWithVA() =
    flowBooking == FlowBookingPayWithVAEnum.EDIT_BOOKING.text

fun Booking.isFlowCreateBookingWithVA() =
    flowBooking == FlowBookingPayWithVAEnum.CREATE_BOOKING.text

/**
 * True for the edit, create and open-from-my-bookings VA flows.
 */
fun Booking.isNeedOpenPaymentDetailScreen(): Boolean =
    flowBooking == FlowBookingPayWithVAEnum.EDIT_BOOKING.text ||
            flowBooking == FlowBookingPayWithVAEnum.CREATE_BOOKING.text ||
            flowBooking == FlowBookingPayWithVAEnum.OPEN_VA_FROM_MY_BOOKINGS.text

/**
 * A pending payment is shown on the card only for non-inbound assigning bookings whose payment is
 * waiting; getStatusForBookingCard checks for failure first.
 */
fun Booking.isPaymentExistOnBookingCard(): Boolean =
    payment != null && isWaitingForPayment() && !isInboundBooking() && status.isStatusAssigning()

fun Booking.isPaymentFailed(): Boolean {

    // A VA timeout, a presigned timeout or a failed payment counts as failed, except on inbound
    // bookings.
    return payment != null && (payment?.status == PaymentStatusEnum.VIRTUAL_ACCOUNT_TIMEOUT.text ||
            payment?.status == PaymentStatusEnum.PRESIGNED_TIMEOUT.text ||
            payment?.status == PaymentStatusEnum.PAYMENT_FAILED.text) && !isInboundBooking()
}

fun Booking.isPaymentExpiredOnBookingDetail(): Boolean {
    // An expired payment means an online-payment booking that CS cancelled while it was in
    // locating_driver.
    return isBookingPayByOnlinePayment() && status.isStatusCancelled() && isCancelByCS() && canceled_status_was == "locating_driver"
}

fun Booking.isBookingPayByVA(): Boolean =
    paymentMethodForNonBp == PaymentType.PAY_BY_ONLINE_PAYMENT.text ||
            paymentMethodForNonBp == PaymentType.PAY_BY_CREDIT_AND_ONLINE_PAYMENT.text

fun Booking.isWaitingForPayment(): Boolean {
    // Created VA, presigned and initiated payment statuses count as waiting.
    return payment?.status == PaymentStatusEnum.VIRTUAL_ACCOUNT_CREATED.text ||
            payment?.status == PaymentStatusEnum.PRESIGNED.text ||
            payment?.status == PaymentStatusEnum.INITIATED.text
}

fun Booking.isBookingPayBy2C2P(): Boolean =
    paymentMethodForNonBp == PaymentType.PAY_BY_ONLINE_PAYMENT_2C2P.text ||
            paymentMethodForNonBp == PaymentType.PAY_BY_CREDIT_AND_ONLINE_PAYMENT_2C2P.text

// Checks whether the non-BP payment method is an online payment
fun Booking.isBookingPayByOnlinePayment(): Boolean = paymentMethodForNonBp?.contains("online_payment") ?: false

/**
 * This is a substring match, so any method text containing "cash" counts; a null method gives
 * false.
 */
fun Booking.isBookingPayByCash(): Boolean = paymentMethodForNonBp?.contains("cash") ?: false
// endregion
