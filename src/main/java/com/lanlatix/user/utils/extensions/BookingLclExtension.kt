/*
 * Extension members on Booking decide whether a booking is an Lcl one, what service type and
 * status it has, and turn its status and dates into text for a booking card. Every status check
 * compares statusId against ids from BookingStatusLcl or BookingStatusLclV2. The predicates that
 * use isLclBooking also require a non-empty lclBookingId. The card helpers load Android string
 * resources through the Context passed in. Nothing is cached: each member reads the Booking fields
 * at the moment it is called.
 */
package com.lanlatix.user.utils.extensions

import android.content.Context
import com.lanlatix.user.R
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.enums.BookingStatusLcl
import com.lanlatix.user.enums.BookingStatusLclV2
import com.lanlatix.user.model.Booking

/**
 * A booking counts as Lcl only when lclBookingId is neither null nor empty; the service-type and
 * status predicates below build on this check.
 */
fun Booking.isLclBooking(): Boolean {
    return !lclBookingId.isNullOrEmpty()
}

val Booking.isD2D: Boolean
    get() {
        // The name must match exactly and case-sensitively, so a null service_type or a name such
        // as "d2d" yields false.
        return isLclBooking() && service_type?.name == "D2D"
    }

val Booking.isP2D: Boolean
    get() {
        return isLclBooking() && service_type?.name == "P2D"
    }

/**
 * These three status predicates use the V2 ids and stay false for a booking that is not Lcl, even
 * when its statusId matches.
 */
val Booking.isLclStatusAssigning: Boolean
    get() = isLclBooking() && statusId == BookingStatusLclV2.ASSIGNING.id

val Booking.isLclStatusCanceled: Boolean
    get() = isLclBooking() && statusId == BookingStatusLclV2.CANCELED.id

val Booking.isLclStatusCompleted: Boolean
    get() = isLclBooking() && statusId == BookingStatusLclV2.COMPLETED.id

/**
 * Maps a statusId using the BookingStatusLcl ids to card text. An unmatched id falls back to the
 * raw status with underscores turned into spaces, so "going_to_pickup" becomes "going to pickup".
 * A null status gives an empty string.
 */
fun Booking.getStatusLclForBookingCard(context: Context): String {
    return when (statusId) {
        BookingStatusLcl.ASSIGNING.id -> {
            context.getString(R.string.txt_tracking_locating_drivers_status)
        }

        BookingStatusLcl.CONFIRMED.id -> {
            context.getString(R.string.txt_title_tracking_driver_schedule)
        }

        BookingStatusLcl.GOING_TO_PICKUP.id -> {
            context.getString(R.string.txt_status_going_to_pickup)
        }

        BookingStatusLcl.AT_PICKUP.id -> {
            context.getString(R.string.txt_status_at_pickup)
        }

        BookingStatusLcl.GOING_TO_DEPOT.id -> {
            context.getString(R.string.txt_status_going_to_depot)
        }

        BookingStatusLcl.AT_DEPOT.id -> {
            context.getString(R.string.txt_status_at_depot)
        }

        BookingStatusLcl.GOODS_ACCEPTANCE.id -> {
            context.getString(R.string.txt_status_goods_acceptance)
        }

        BookingStatusLcl.AT_SEA.id -> {
            context.getString(R.string.txt_status_at_sea)
        }

        BookingStatusLcl.AT_DESTINATION_PORT.id -> {
            context.getString(R.string.txt_status_at_destination_port)
        }

        BookingStatusLcl.GOING_TO_DESTINATION.id -> {
            context.getString(R.string.txt_status_going_to_destination)
        }

        BookingStatusLcl.SUBMITTING_EDITS.id -> {
            context.getString(R.string.txt_submitting_edits)
        }

        BookingStatusLcl.COMPLETED.id -> {
            when {
                // Payment is tested first, so an unpaid completed booking shows awaiting payment
                // even while confirmations are pending. Only an explicit false counts as unpaid; a
                // null isPaid moves on to the next test.
                isPaid == false -> {
                    context.getString(R.string.txt_status_awaiting_payment)
                }

                // The booking reads as completed only when both flags are false; if either one is
                // true, the else branch shows awaiting reimbursement.
                !this@getStatusLclForBookingCard.need_confirmation && !this@getStatusLclForBookingCard.waitingForCustomerConfirmation -> {
                    context.getString(R.string.txt_status_completed)
                }

                else -> {
                    context.getString(R.string.txt_status_awaiting_reimbursement)
                }
            }
        }

        BookingStatusLcl.CANCELED.id -> {
            context.getString(R.string.txt_status_lcl_canceled)
        }

        else -> {
            status?.replace("_", " ") ?: ""
        }
    }
}

/**
 * Follows the same scheme as getStatusLclForBookingCard but matches the V2 ids, which add
 * GOODS_SUBMISSION, ON_SHIP and STRIPPING. Unmatched ids use the same fallback to the
 * underscore-free raw status.
 */
fun Booking.getStatusLclV2ForBookingCard(context: Context): String {
    return when (statusId) {
        BookingStatusLclV2.ASSIGNING.id -> {
            context.getString(R.string.txt_tracking_locating_drivers_status)
        }

        BookingStatusLclV2.CONFIRMED.id -> {
            context.getString(R.string.txt_title_tracking_driver_schedule)
        }

        BookingStatusLclV2.GOING_TO_PICKUP.id -> {
            context.getString(R.string.txt_status_going_to_pickup)
        }

        BookingStatusLclV2.AT_PICKUP.id -> {
            context.getString(R.string.txt_status_at_pickup)
        }

        BookingStatusLclV2.GOING_TO_DEPOT.id -> {
            context.getString(R.string.txt_status_going_to_depot)
        }

        BookingStatusLclV2.AT_DEPOT.id -> {
            context.getString(R.string.txt_status_at_depot)
        }

        BookingStatusLclV2.GOODS_SUBMISSION.id -> {
            context.getString(R.string.txt_status_goods_submission)
        }

        BookingStatusLclV2.ON_SHIP.id -> {
            context.getString(R.string.txt_status_on_ship)
        }

        BookingStatusLclV2.AT_DESTINATION_PORT.id -> {
            context.getString(R.string.txt_status_at_destination_port)
        }

        BookingStatusLclV2.GOING_TO_DESTINATION.id -> {
            context.getString(R.string.txt_status_going_to_destination)
        }

        BookingStatusLclV2.SUBMITTING_EDITS.id -> {
            context.getString(R.string.txt_submitting_edits)
        }

        BookingStatusLclV2.STRIPPING.id -> {
            context.getString(R.string.txt_status_stripping)
        }

        BookingStatusLclV2.COMPLETED.id -> {
            when {
                isPaid == false -> {
                    context.getString(R.string.txt_status_awaiting_payment)
                }

                !this@getStatusLclV2ForBookingCard.need_confirmation && !this@getStatusLclV2ForBookingCard.waitingForCustomerConfirmation -> {
                    context.getString(R.string.txt_status_completed)
                }

                else -> {
                    context.getString(R.string.txt_status_awaiting_reimbursement)
                }
            }
        }

        BookingStatusLclV2.CANCELED.id -> {
            context.getString(R.string.txt_status_lcl_canceled)
        }

        else -> {
            status?.replace("_", " ") ?: ""
        }
    }
}

/**
 * The branches are checked in order: completed date, then canceled date, then arrival text. A
 * booking that matches none of them gets an empty string.
 */
fun Booking.getEtaForDropOffLclBooking(context: Context): String {
    return when {
        statusId == BookingStatusLclV2.COMPLETED.id -> {
            // A null completed_at is passed to getDateByCountryCode as 0.
            context.getString(
                R.string.txt_booking_card_completed_param,
                CommonFunctionUtils.getDateByCountryCode(
                    this@getEtaForDropOffLclBooking.country_code,
                    this@getEtaForDropOffLclBooking.completed_at ?: 0L,
                    mContext = context
                )
            )
        }

        statusId == BookingStatusLclV2.CANCELED.id -> {
            // canceled_at is used only when it is positive. For example, a canceled_at of 0 or
            // null falls back to updated_at, and if that is also null, 0 is passed.
            context.getString(
                R.string.txt_booking_card_canceled_param,
                CommonFunctionUtils.getDateByCountryCode(
                    this@getEtaForDropOffLclBooking.country_code,
                    (if ((this@getEtaForDropOffLclBooking.canceled_at
                            ?: 0L) > 0L
                    ) this@getEtaForDropOffLclBooking.canceled_at else this@getEtaForDropOffLclBooking.updated_at)
                        ?: 0L,
                    mContext = context
                )
            )
        }

        // The arrival text is inserted into the string resource unchanged.
        !this@getEtaForDropOffLclBooking.arriveFinalDestination.isNullOrEmpty() -> {
            context.getString(
                R.string.txt_booking_card_reach_final_stop,
                this@getEtaForDropOffLclBooking.arriveFinalDestination
            )
        }

        else -> {
            ""
        }
    }
}

/**
 * Because && binds tighter than ||, this reads as statusId between GOODS_SUBMISSION and COMPLETED
 * inclusive, or statusId equal to STRIPPING. STRIPPING counts wherever its id lies. A null
 * statusId is treated as 0 for the range test. isLclBooking is not checked here.
 */
val Booking.isLclStatusInProgress: Boolean
    get() = (statusId
        ?: 0) >= BookingStatusLclV2.GOODS_SUBMISSION.id && (statusId
        ?: 0) <= BookingStatusLclV2.COMPLETED.id || statusId == BookingStatusLclV2.STRIPPING.id

/**
 * This uses the BookingStatusLcl ids rather than the V2 ones. The range is inclusive at both ends,
 * a null statusId becomes 0, and the booking is not required to be Lcl.
 */
val Booking.isLclStatusShipBerthed: Boolean
    get() = (statusId
        ?: 0) >= BookingStatusLcl.AT_DESTINATION_PORT.id && (statusId
        ?: 0) <= BookingStatusLcl.COMPLETED.id
