/*
 * Derives what the current user sees for a booking they take part in as sender or recipient: their
 * role, their own drop-offs, status labels, ETA text and a delivery timeline. Role comes from
 * recipientDropOffs, a list of indexes into locations, where index 0 is treated as the pickup;
 * getUserRole and getMyDestination build on it and most other functions call one of the two. A
 * location counts as done when it is delivered or failed, or, in several checks, when it has a
 * signature or a non-zero signature_updated_at. getBookingTimelineData first adds every timeline
 * item as COMPLETED, then picks the in-progress item from the booking status and restamps the
 * statuses around it.
 */
package com.lanlatix.user.utils.extensions

import android.content.Context
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.network_effect.model.BookingTimelineData
import com.lanlatix.user.network_effect.model.BookingTimelineDividerModel
import com.lanlatix.user.network_effect.model.BookingTimelineModel
import com.lanlatix.user.network_effect.model.BookingTimelineNumberModel
import com.lanlatix.user.network_effect.model.BookingTimelineStatus
import com.lanlatix.user.network_effect.model.BookingTimelineType
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.LocationUtils
import com.lanlatix.user.utils.TimestampUtils
import java.util.Locale

/**
 * True when the user is neither a BP nor a non-BP booker, or when the booking is flagged as
 * inbound from search or forced to inbound.
 */
fun Booking.isInboundBooking(): Boolean {
    return (!this.isBpBooker() && !this.isNonBpBooker()) || this.isInboundFromSearch == true || this.forceToInboundBooking
}

/**
 * For external recipient booking
 * */
fun Booking.isExternalInboundBooking(): Boolean {
    // External means the booking is inbound and has own drop-offs, but none of them has
    // recipient_phone equal to the stored customer's phone; with no stored customer, the phones
    // are compared against null.
    val customer = DSharedPref.UserData.customer
    return isInboundBooking() && !getMyDestination().isNullOrEmpty() && getMyDestination()
        ?.find { it.recipient_phone == customer?.phone } == null
}

/**
 * Kotlin's && binds tighter than ||, so a location matches when it is unsigned with a zero
 * signature timestamp, or when it is neither delivered nor failed.
 */
fun Booking.getNextDestination() = locations?.find { !it.has_signature && it.signature_updated_at == 0L || !it.getLocationFinished() }
/**
 * Gives -1 when every location is finished, because indexOf(null) finds no element; it gives null
 * only when locations is null.
 */
fun Booking.getNextDestinationIndex() = locations?.indexOf(getNextDestination())
/**
 * Keeps the locations whose position appears in recipientDropOffs, in route order; an empty
 * recipientDropOffs gives an empty list.
 */
fun Booking.getMyDestination() = locations?.filterIndexed { index, _ ->
    recipientDropOffs?.contains(
        index
    ) == true
}

/**
 * Same positions as getMyDestination but as indexes, ascending; it is empty, never null, when
 * locations or recipientDropOffs is null.
 */
fun Booking.getMyDestinationIndex(): ArrayList<Int> {
    val list = arrayListOf<Int>()
    locations?.forEachIndexed { index, _ ->
        if (recipientDropOffs?.contains(index) == true) {
            list.add(index)
        }
    }
    return list
}

/**
 * Uses the same pending predicate as getNextDestination but searches only the user's own
 * drop-offs.
 */
fun Booking.getMyNextDestination() = getMyDestination()?.find { !it.has_signature && it.signature_updated_at == 0L || !it.getLocationFinished() }

// BaseActivity reads these as properties; the getters keep the functions' JVM names free.
val Booking.nextDestination
    @JvmName("nextDestinationOf") get() = getNextDestination()
val Booking.myNextDestination
    @JvmName("myNextDestinationOf") get() = getMyNextDestination()
val Booking.preventTrackingDriver
    @JvmName("preventTrackingDriverOf") get() = getPreventTrackingDriver()
fun Booking.getMyNextDestinationIndex() = locations?.indexOf(getMyNextDestination())
/**
 * Null-safe: false when recipientDropOffs is null or when the next index is not one of the user's
 * drop-offs.
 */
fun Booking.isNextDestinationMyLocation() = recipientDropOffs?.contains(getNextDestinationIndex()) == true
/**
 * Stricter than getMyNextDestination: an index is pending only when all three conditions hold, so
 * any signature or any delivered/failed status excludes it.
 */
fun Booking.getUnCompleteLocationIndexes(): ArrayList<Int> {

    val list = arrayListOf<Int>()

    locations?.forEachIndexed { index, locationBooking ->
        // check if user can dropOff index
        if (recipientDropOffs?.contains(index) == true
            // check if has_signature and signature_updated_at if the signature wasn't updated then add it.
            // Check location status to see if it failed or delivered
            && locationBooking.has_signature.not()
            && locationBooking.signature_updated_at == 0L
            && locationBooking.getLocationFinished().not()
        ) {
            // the location is still pending, add its index to this array
            list.add(index)
        }
    }

    return list
}
/**
 * Two locations means the pickup plus exactly one drop-off; timeline items then use the single
 * DELIVERY_TO form instead of numbered items.
 */
fun Booking.getHasOnlyOneDropOff() = (locations?.size == 2)

// Check whether tracking the driver should be prevented
fun Booking.getPreventTrackingDriver(): Boolean {
    // tracking is allowed while the delivery is in progress
    if (this.status == "delivery_in_progress") return false

    // If the pickup location was completed
    val isLocationCompleted = this.locations?.find { locationBooking ->
        locationBooking.has_signature || locationBooking.signature_updated_at != 0L
    } != null

    // check if it is a scheduled booking whose pickup isn't completed
    if (this.time_type != "now" && !isLocationCompleted) {
        // check the time of booking and the period of sending eta sms of the vehicle type
        // tracking is prevented while it is too early to send eta sms
        val period = this.vehicle_type?.settings?.sending_eta_sms_period ?: 2.0
        // The setting is in hours and is converted to milliseconds; with the default 2.0 this is
        // 7,200,000 ms.
        val timeDiff = period * 3_600_000

        // Example: with pickup at 10:00 and a period of 2.0, tracking stays blocked until 08:00.
        // Note that isLocationCompleted above checks any location, not only index 0.
        if (this.pickup_time - timeDiff > System.currentTimeMillis()) {
            return true
        }
    }
    return false
}

/**
 * When the user owns as many positions as the booking has locations, they pay only if the first
 * is_payer location is the pickup and its recipient_phone matches the stored customer's phone.
 * Otherwise they pay if any of their own locations is marked as payer.
 */
fun Booking.isPayer() =

    if (this.locations?.size == this.recipientDropOffs?.size) { // Check if the size of location is the same as recipient

        //  Get first payer
        this.locations?.find { it.is_payer }?.let { payer ->
            // check if it is the first location
            if (this.locations?.indexOf(payer) == 0) {
                // Get customer data
                val customer = DSharedPref.UserData.customer

                // Check if customer phone number exist
                if (customer != null) {
                    // Match customer phone number with payer location phone number
                    customer.phone == payer.recipient_phone
                } else false
            } else false
        } ?: false
    } else {
        // Example: recipientDropOffs [2,4] with location 4 marked is_payer gives a non-empty list,
        // so the result is true.
        val payers = this.locations?.filterIndexed { index, locationBooking ->
            recipientDropOffs?.contains(index) == true && locationBooking.is_payer
        }
        !payers.isNullOrEmpty()
    }

/**
 * Null when the user has no drop-offs or locations is null; the index variant below gives null for
 * an empty index list.
 */
fun Booking.getMyFirstDestination() = getMyDestination()?.firstOrNull()
fun Booking.getMyFirstDestinationIndex() = getMyDestinationIndex().firstOrNull()

fun Booking.getMyLastDestination() = getMyDestination()?.lastOrNull()
fun Booking.getMyLastDestinationIndex() = getMyDestinationIndex().lastOrNull()

fun Booking.getStatusForInboundBookingCard(context: Context): String {
    // The user's own last drop-off being done makes the card read completed even while the overall
    // booking is still running for other stops.
    if (isMyLastDestinationCompleted()) {
        return context.getString(R.string.txt_inbound_completed).uppercase(Locale.ROOT)
    }
    return when (this.status) {
        "completed", "delivery_completed" -> context.getString(R.string.txt_inbound_completed).uppercase(Locale.ROOT)
        "un_listed",
        "canceled",
        "canceled_rebook",
        "cancelled",
        -> context.getString(R.string.txt_inbound_canceled).uppercase(Locale.ROOT)
        else -> context.getString(R.string.txt_inbound).uppercase(Locale.ROOT)
    }
}

/**
 * Unlike the card label, only the booking status decides completed or canceled here; role-specific
 * wording applies only to active bookings.
 */
fun Booking.getStatusForInboundBookingDetail(context: Context): String {
    return when (this.status) {
        "completed", "delivery_completed" -> context.getString(R.string.txt_status_completed)
        "un_listed",
        "canceled",
        "canceled_rebook",
        "cancelled",
        -> context.getString(R.string.txt_status_canceled)
        else -> {
            // A sender's progress is tied to the pickup at index 0. A recipient's progress is tied
            // to their own last drop-off.
            if (getUserRole() == Booking.UserRole.SENDER) {
                val pickUpLocation = this.locations?.get(0)
                val isPickUpCompleted =
                    pickUpLocation?.has_signature == true || pickUpLocation?.signature_updated_at != 0L || pickUpLocation?.getLocationFinished() == true
                if (isPickUpCompleted) {
                    context.getString(R.string.txt_status_ongoing_delivery)
                } else {
                    context.getString(R.string.txt_status_to_pickup)
                }
            } else {
                if (isMyLastDestinationCompleted()) {
                    context.getString(R.string.txt_status_completed)
                } else {
                    context.getString(R.string.txt_status_incoming_delivery)
                }
            }
        }
    }
}

fun Booking.getEtaForDropOffInboundBooking(
    context: Context,
    isNotLastLocation: Boolean
): String {
    // Recipients see a completion time once all their own drop-offs are signed, even if the
    // booking status is not completed yet.
    return if (status.isStatusCompleted() || isAllLocationOfReceiverCompleted()) {
        // A recipient is shown the signature time of their own last drop-off; everyone else gets
        // the booking's completed_at. A missing value falls back to 0.
        val completedTimeStamp = if (getUserRole() == Booking.UserRole.RECIPIENT) {
            this.getMyLastDestination()?.signature_updated_at ?: 0L
        } else {
            completed_at ?: 0L
        }
        context.getString(
            R.string.txt_booking_card_completed_param,
            TimestampUtils.getDateByCountryCode(country_code, completedTimeStamp, context)
        )
    } else if (status.isStatusCancelled()) {
        val cancelTimeStamp =
            if ((canceled_at ?: 0L) > 0L) canceled_at else updated_at
        context.getString(
            R.string.txt_booking_card_canceled_param,
            TimestampUtils.getDateByCountryCode(country_code, cancelTimeStamp ?: 0L, context)
        )
    } else {
        // Active bookings without tally give an empty string, so the caller shows no ETA line.
        // isNotLastLocation only switches between the "stop" and "final stop" wording.
        if (tallyInfo?.tally_enabled == true) {
            val nextDropOff = getNextDestinationByRole()?.tallyInfo?.current_estimate_values
            val strParam = LocationUtils.getEstimateTime(
                context, nextDropOff, country_code, currency
            )
            if (isNotLastLocation) {
                context.getString(
                    R.string.txt_booking_card_reach_stop,
                    strParam
                )
            } else {
                context.getString(
                    R.string.txt_booking_card_reach_final_stop,
                    strParam
                )
            }
        } else {
            ""
        }
    }
}

/**
 * False when recipientDropOffs is null, because contains then yields null, not false.
 */
fun Booking.isLocationNotBelongReceiver(position: Int): Boolean =
    recipientDropOffs?.contains(position) == false

/**
 * A drop-off is skipped only when it is both delivered and has a signature timestamp; failed
 * drop-offs still count as next.
 */
fun Booking.getMyNextDestinationInBookingCard() = getMyDestination()?.filterNot {
    it.status == "delivered" && it.signature_updated_at != 0L
}?.firstOrNull()

/**
 * False only when the last own drop-off exists, has a zero signature timestamp and is not
 * delivered. With no own drop-offs at all, the result is true.
 */
fun Booking.isMyLastDestinationCompleted() = if (getMyLastDestination()?.let {
        it.signature_updated_at == 0L && it.status != "delivered"
    } == true) {
    false
} else {
    true
}

fun Booking.isAllLocationOfReceiverCompleted(): Boolean {
    // A drop-off counts as incomplete when its status is null or empty, or when its signature
    // timestamp is zero. A null destination list maps to -1, meaning none incomplete.
    val myIndexIncomplete = getMyDestination()?.indexOfFirst {
        it.status.isNullOrEmpty() || it.signature_updated_at == 0L
    } ?: -1
    // True only for the RECIPIENT role with no incomplete drop-off; SENDER and NONE always get
    // false.
    return !(myIndexIncomplete >= 0 || getUserRole() != Booking.UserRole.RECIPIENT)
}

/**
 * Whitelist of known statuses; any other value, including null, gives false.
 */
fun Booking.isStatusValid() =
    when (this.status) {
        "delivery_in_progress",
        "in_progress",
        "driver_accept_booking",
        "cancelled",
        "canceled",
        "un_listed",
        "cancel_to_edit",
        "canceled_rebook",
        "assigning_driver_timeout",
        "driver_declined_booking",
        "completed",
        "delivery_completed" -> {
            true
        }

        else -> {
            false
        }
    }

/**
 * Fixed order: BOOKED, DRIVER_DISPATCH, PICKUP, then the delivery items.
 * handleInProgressItemForBookingTimeline depends on this order to mark earlier items completed and
 * later ones pending.
 */
fun Booking.getBookingTimelineData(context: Context): ArrayList<BookingTimelineData> {
    val locations = arrayListOf<BookingTimelineData>()

    // Booked item
    locations.add(
        BookingTimelineModel(
            (this.accepted_at?.let {
                // Uses MainApplication.country_code for formatting, while the ETA helpers in this
                // file use the booking's own country_code.
                TimestampUtils.getDateByCountryCode(MainApplication.country_code, it, context)
            } ?: ""),
            status = BookingTimelineStatus.COMPLETED,
            type = BookingTimelineType.BOOKED
        )
    )

    // Driver Dispatch item
    locations.add(
        BookingTimelineModel(
            if (time_type == "now")
                this.accepted_at?.let {
                    TimestampUtils.getDateByCountryCode(MainApplication.country_code, it, context)
                } ?: ""
            else {
                // A scheduled booking shows dispatch at the ETA-SMS lead time before pickup; for
                // example, pickup 10:00 with period 2.0 gives 08:00.
                val period = this.vehicle_type?.settings?.sending_eta_sms_period ?: 2.0
                TimestampUtils.getDateByCountryCode(
                    MainApplication.country_code,
                    (this.pickup_time - period * 3_600_000).toLong(),
                    context
                )

            }, status = BookingTimelineStatus.COMPLETED, type = BookingTimelineType.DRIVER_DISPATCH
        )
    )

    // Pickup item
    val pickUpLocation = this.locations?.first()
    // When the pickup is unsigned, or delivered or failed, the planned pickup time is shown
    // ("ASAP" for "now" bookings). Otherwise the pickup's signature timestamp is shown.
    val showScheduledPickupTime =
        pickUpLocation?.has_signature == false || pickUpLocation?.getLocationFinished() == true
    locations.add(
        BookingTimelineModel(
            if (showScheduledPickupTime)
                if (time_type == "now") context.getString(R.string.txt_eta_asap) else TimestampUtils.getDateByCountryCode(
                    MainApplication.country_code, this.pickup_time, context
                )
            else (pickUpLocation?.let {
                TimestampUtils.getDateByCountryCode(
                    MainApplication.country_code,
                    it.signature_updated_at,
                    context
                )
            } ?: ""), status = BookingTimelineStatus.COMPLETED, type = BookingTimelineType.PICKUP
        )
    )

    // Delivery items must be in the list before the in-progress lookup, because the current item
    // may be a delivery or divider item.
    locations.addAll(this.getDeliveryBookingTimelineList(context))
    val currentInProgressItem = this.getCurrentInProgressItem(locations)
    handleInProgressItemForBookingTimeline(locations, currentInProgressItem)
    return locations
}

private fun handleInProgressItemForBookingTimeline(
    bookingTimelineDatas: List<BookingTimelineData>,
    currentInProgressTimeline: BookingTimelineData?
) {
    // Get inProgress index
    val indexOfFirstInProgressItem = bookingTimelineDatas.indexOf(currentInProgressTimeline)
    // When no item matches (for example, a completed or canceled status), every item keeps the
    // COMPLETED status it was created with.
    if (indexOfFirstInProgressItem != -1) {
        bookingTimelineDatas.forEachIndexed { index, data ->
            // Set status based on index of inProgress
            when {
                // Example: with PICKUP at position 2 in progress, BOOKED and DRIVER_DISPATCH
                // become COMPLETED and every delivery item becomes PENDING.
                index < indexOfFirstInProgressItem -> {
                    data.status = BookingTimelineStatus.COMPLETED
                }
                index == indexOfFirstInProgressItem -> {
                    data.status = BookingTimelineStatus.IN_PROGRESS
                }
                else -> {
                    data.status = BookingTimelineStatus.PENDING
                }
            }

            // Mark the previous data and the next data of the divider.
            // They are the items right before and right after the range
            if (data.type == BookingTimelineType.DIVIDER) {
                // The bounds checks keep the neighbour flags from indexing outside the list when a
                // divider is first or last.
                if (index > 0) {
                    bookingTimelineDatas[index - 1].nextItemIsDivider = true
                }

                if (index < bookingTimelineDatas.size - 1) {
                    bookingTimelineDatas[index + 1].previousItemIsDivider = true
                }
            }
        }
    }
}

/**
 * Role NONE, or a booking without locations, gets no delivery items, so the timeline ends at
 * PICKUP.
 */
private fun Booking.getDeliveryBookingTimelineList(context: Context): List<BookingTimelineData> {
    val deliveryBookingTimelineList: ArrayList<BookingTimelineData> = arrayListOf()
    return if (locations.isNullOrEmpty().not()) {
        val userRole = this.getUserRole()
        when (userRole) {
            Booking.UserRole.SENDER -> {
                this.getDeliveryBookingTimelineListMultipleDropOffForSender(context)
            }

            Booking.UserRole.RECIPIENT -> {
                this.getDeliveryBookingTimelineListMultipleDropOffForRecipient(context)
            }

            else -> {
                deliveryBookingTimelineList
            }
        }
    } else {
        deliveryBookingTimelineList
    }
}

/**
 * A sender sees every drop-off; index 0 is skipped because the pickup already has its own item.
 */
private fun Booking.getDeliveryBookingTimelineListMultipleDropOffForSender(context: Context): List<BookingTimelineData> {
    val deliveryBookingTimelineList: ArrayList<BookingTimelineData> = arrayListOf()
    this.locations?.forEachIndexed { index, booking ->
        if (index != 0) {
            if (this.getHasOnlyOneDropOff()) {
                deliveryBookingTimelineList.add(
                    BookingTimelineModel(
                        this.getDeliveryEstimateTime(context, booking),
                        status = BookingTimelineStatus.COMPLETED,
                        type = BookingTimelineType.DELIVERY_TO
                    )
                )
            } else {
                deliveryBookingTimelineList.add(
                    BookingTimelineNumberModel(
                        index = index,
                        name = this.getDeliveryEstimateTime(context, booking),
                        status = BookingTimelineStatus.COMPLETED
                    )
                )
            }
        }
    }
    return deliveryBookingTimelineList
}

private fun Booking.getDeliveryBookingTimelineListMultipleDropOffForRecipient(context: Context): List<BookingTimelineData> {
    // Holds the position of the previous own drop-off, so the gap since it can be folded into one
    // divider.
    var lastCheckIndexRecipient: Int? = null
    val deliveryBookingTimelineList: ArrayList<BookingTimelineData> = arrayListOf()
    this.locations?.forEachIndexed { index, booking ->
        if (index != 0) {
            // Also passes when recipientDropOffs is null, since contains then gives null, which is
            // not false.
            if (this.recipientDropOffs?.contains(index) != false) {
                // Add dropped off points range item
                lastCheckIndexRecipient?.let {
                    // Example: locations 0..5 with recipientDropOffs [2,5] yields divider 1..1,
                    // item 2, divider 3..4, item 5. Adjacent own drop-offs get no divider between
                    // them.
                    if (index - it > 1) {
                        // If any drop-off point has been skipped since the previous recipient drop-off
                        deliveryBookingTimelineList.add(
                            BookingTimelineDividerModel(
                                from = it + 1,
                                to = index - 1,
                                status = BookingTimelineStatus.COMPLETED
                            )
                        )
                    }
                } ?: run {
                    // First recipient drop-off: add the range of the drop-offs before it
                    if (index > 1) {
                        deliveryBookingTimelineList.add(
                            BookingTimelineDividerModel(
                                from = 1,
                                to = index - 1,
                                status = BookingTimelineStatus.COMPLETED
                            )
                        )
                    }
                }

                lastCheckIndexRecipient = index
                deliveryBookingTimelineList.add(
                    if (this.getHasOnlyOneDropOff()) {
                        BookingTimelineModel(
                            this.getDeliveryEstimateTime(context, booking),
                            status = BookingTimelineStatus.COMPLETED,
                            type = BookingTimelineType.DELIVERY_TO
                        )
                    } else {
                        // Counts own drop-offs excluding the pickup; a recipient with exactly one
                        // gets the positional constructor with false as its second argument.
                        val recipientItemSize = this.getMyDestinationIndex().filterNot { it == 0 }.size
                        if (recipientItemSize == 1) {
                            BookingTimelineNumberModel(
                                index,
                                false,
                                this.getDeliveryEstimateTime(context, booking),
                                BookingTimelineStatus.COMPLETED
                            )
                        } else {
                            BookingTimelineNumberModel(
                                index = index,
                                name = this.getDeliveryEstimateTime(context, booking),
                                status = BookingTimelineStatus.COMPLETED
                            )
                        }
                    }
                )
            }
        }
    }
    return deliveryBookingTimelineList
}

/**
 * Booked or accepted bookings point at DRIVER_DISPATCH while tracking is still prevented, and at
 * PICKUP otherwise. Running bookings point at the next delivery. Any other status gives null, so
 * no statuses are rewritten.
 */
private fun Booking.getCurrentInProgressItem(bookingTimelineDatas: List<BookingTimelineData>): BookingTimelineData? =
    when (this.status) {
        "booked",
        "driver_accept_booking",
        "fleet_accept_booking",
        -> {
            // Will return PickUp OR DriverDisPatch
            if (this.getPreventTrackingDriver()) {
                bookingTimelineDatas.find {
                    it.type == BookingTimelineType.DRIVER_DISPATCH
                }
            } else {
                bookingTimelineDatas.find {
                    it.type == BookingTimelineType.PICKUP
                }
            }
        }
        "in_progress",
        "delivery_in_progress",
        -> {
            if (this.getHasOnlyOneDropOff()) {
                // Will return DeliveryTo
                bookingTimelineDatas.find {
                    it.type == BookingTimelineType.DELIVERY_TO
                }
            } else {
                // Will return Delivery X or divider
                val nextItemUseNumber =
                    bookingTimelineDatas.find {
                        (
                                (it is BookingTimelineNumberModel) &&
                                        (it.type == BookingTimelineType.DELIVERY_NUMBER) &&
                                        (it.index == this.getNextDestinationIndex())
                                )
                    }
                // When the next drop-off is hidden inside a recipient's divider, the divider
                // becomes the in-progress item; for example, next index 3 falls in divider 3..4.
                // An index of -1 or null matches nothing.
                nextItemUseNumber
                    ?: (bookingTimelineDatas.find {
                        (it is BookingTimelineDividerModel) &&
                                (this.getNextDestinationIndex() != null) &&
                                (this.getNextDestinationIndex()!! >= it.from) &&
                                (this.getNextDestinationIndex()!! <= it.to)
                    })
            }
        }
        else -> {
            null
        }
    }

/**
 * Returns an empty string without tally data. A signed drop-off shows its signature time; before
 * the pickup is signed the original estimate is shown, and after it the current estimate.
 */
fun Booking.getDeliveryEstimateTime(context: Context, locationBooking: LocationBooking?): String {
    if (locationBooking == null || locationBooking.tallyInfo == null) return ""
    // A null locations list gives an empty string, but an empty list makes first() throw
    // NoSuchElementException.
    val firstLocation = locations?.first() ?: return ""
    return if (locationBooking.has_signature) {
        val date = locationBooking.signature_updated_at
        TimestampUtils.getDateByCountryCode(country_code, date, context)
    } else if (!firstLocation.has_signature) {
        val originParam = locationBooking.tallyInfo?.original_estimate_values ?: return ""
        LocationUtils.getEstimateTime(
            context, originParam, country_code, currency
        )
    } else {
        val currentParam = locationBooking.tallyInfo?.current_estimate_values ?: return ""
        LocationUtils.getEstimateTime(
            context, currentParam, country_code, currency
        )
    }
}

fun Booking.getNextDestinationByRole() =
    when (getUserRole()) {
        // For a sender this is the first location not yet delivered, which can be the pickup. When
        // all are delivered it falls back to the last location; failed locations are not skipped.
        Booking.UserRole.SENDER -> {
            val pickUpLocation =
                this.locations?.find { it.status != "delivered" }
            pickUpLocation ?: this.locations?.last()
        }

        else -> {
            // Once the recipient's last drop-off is done, it stays the reference, so the ETA stays
            // on that stop rather than becoming null.
            if (isMyLastDestinationCompleted()) getMyLastDestination() else getMyNextDestinationInBookingCard()
        }
    }

fun Booking.getLastDestinationByRole() =
    when (getUserRole()) {
        Booking.UserRole.SENDER -> {
            this.locations?.last()
        }

        else -> {
            getMyLastDestination()
        }
    }

/**
 * Example: [0,2] gives SENDER, [2,4] gives RECIPIENT, and null or empty gives NONE; owning index
 * 0, the pickup, makes the user the sender.
 */
fun Booking.getUserRole(): Booking.UserRole {
    return if (recipientDropOffs.isNullOrEmpty()) {
        Booking.UserRole.NONE
    } else {
        if (recipientDropOffs.contains(0)) {
            Booking.UserRole.SENDER
        } else {
            Booking.UserRole.RECIPIENT
        }
    }
}

/**
 * Both a delivered and a failed status count as finished, so a failed stop is never treated as the
 * next destination.
 */
private fun LocationBooking.getLocationFinished() =
    this.status == "delivered" || this.status == "failed"
