/*
 * Turns a booking's estimate and arrival timestamps into display strings and second differences
 * for the tally screens. Each method reads the wrapped booking afresh, taking a field from
 * tallyInfo when present and otherwise from the booking. It converts date strings to seconds
 * through Utils and formats them with TimestampUtils. Philippine bookings get a 12-hour clock with
 * lowercase am/pm, and others a 24-hour clock. Two-entry estimates become a range through
 * getDateETA.
 */
package com.lanlatix.user.data.tally

import android.content.Context

import com.lanlatix.user.R
import com.lanlatix.user.model.Booking
import com.lanlatix.user.utils.TimestampUtils
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.isPhilippines

import java.text.SimpleDateFormat
import java.util.Date

@Suppress("DEPRECATION")
class TallyUtils(var booking: Booking) {
    fun getCurrentETA(context: Context): String {
        val tallyInfo = booking.tallyInfo
        val dbCurrentEstimate = tallyInfo?.current_estimate_values ?: booking.current_estimate_values
        // Element 0 is the best estimate and is read before any size check, so a non-null list is
        // expected to hold at least one entry. A null list passes null to the converter.
        val bestETA = Utils.convertDateStringToSeconds(context, dbCurrentEstimate?.get(0))

        // The elvis operator binds tighter than the comparison, so a null list counts as size 0
        // and takes the single-time branch.
        return if (dbCurrentEstimate?.size ?: 0 > 1) {
            val worstETA = Utils.convertDateStringToSeconds(context, dbCurrentEstimate?.get(1))
            getDateETA(bestETA, worstETA, booking.currency.orEmpty(), context)
        } else {
            if (isPhilippines(booking.country_code)) {
                TimestampUtils.getDate("h:mm a, d-MMM-yy", bestETA, context).run {
                    replace("AM", "am")
                        .replace("PM", "pm")
                }
            } else {
                TimestampUtils.getDate("H:mm, d-MMM-yy", bestETA, context)
            }
        }
    }

    fun getOriginalETA(context: Context): String {
        val tallyInfo = booking.tallyInfo
        val dbOriginalEstimate = (tallyInfo?.original_estimate_values)
            ?: booking.original_estimate_values
        // A null or empty original list yields an empty string before any index is read.
        if (dbOriginalEstimate.isNullOrEmpty()) return ""
        val bestETA = Utils.convertDateStringToSeconds(context, dbOriginalEstimate[0])

        return if (dbOriginalEstimate.size > 1) {
            val worstETA = Utils.convertDateStringToSeconds(context, dbOriginalEstimate[1])
            getDateETA(bestETA, worstETA, booking.currency.orEmpty(), context)
        } else {
            if (isPhilippines(booking.country_code)) {
                TimestampUtils.getDate("h:mm a, d-MMM-yy", bestETA, context).run {
                    replace("AM", "am")
                        .replace("PM", "pm")
                }
            } else {
                TimestampUtils.getDate("H:mm, d-MMM-yy", bestETA, context)
            }
        }
    }

    fun getEarlyETA(context: Context): Long {
        val tallyInfo = booking.tallyInfo
        val dbCurrentEstimate = tallyInfo?.current_estimate_values ?: booking.current_estimate_values
        val current = Utils.convertDateStringToSeconds(context, dbCurrentEstimate?.get(0))
        val dbOriginalEstimate = (tallyInfo?.original_estimate_values)
            ?: booking.original_estimate_values
        val original = Utils.convertDateStringToSeconds(context, dbOriginalEstimate?.get(0))
        // The result is positive when the current estimate is earlier than the original. For
        // example, an original of 1,000 and a current of 700 give 300 seconds early. getLateETA
        // returns the same difference negated.
        return original - current
    }

    fun getLateETA(context: Context): Long {
        val tallyInfo = booking.tallyInfo
        val dbCurrentEstimate = tallyInfo?.current_estimate_values ?: booking.current_estimate_values
        val current = Utils.convertDateStringToSeconds(context, dbCurrentEstimate?.get(0))
        val dbOriginalEstimate = (tallyInfo?.original_estimate_values)
            ?: booking.original_estimate_values
        val original = Utils.convertDateStringToSeconds(context, dbOriginalEstimate?.get(0))
        return current - original
    }

    fun getArrivalETA(context: Context): String {
        val tallyInfo = booking.tallyInfo
        // Uses the last drop-off arrival time rather than an estimate, and always prints a single
        // time with its date.
        val dropOffArrivedAt = tallyInfo?.last_drop_off_arrived_at ?: booking.last_drop_off_arrived_at
        val seconds = Utils.convertDateStringToSeconds(context, dropOffArrivedAt)

        return if (isPhilippines(booking.country_code))
            TimestampUtils.getDate("h:mm a, d-MMM-yy", seconds, context).run {
                replace("AM", "am")
                    .replace("PM", "pm")
            }
        else
            TimestampUtils.getDate("H:mm, d-MMM-yy", seconds, context)
    }

    fun getFullDayETA(context: Context): Long {
        val tallyInfo = booking.tallyInfo
        val dbOriginalEstimate = (tallyInfo?.original_estimate_values)
            ?: booking.original_estimate_values
        val original = Utils.convertDateStringToSeconds(context, dbOriginalEstimate?.get(0))
        val current = Utils.getSystemCurrentTimeSeconds()
        // Gives the seconds from now until the original first estimate. For example, an original
        // of 5,000 and a now of 4,400 give 600. The value turns negative once that time has
        // passed.
        return original - current
    }

    // Formats an ETA range, on two lines when best and worst fall on different dates
    private fun getDateETA(bestETA: Long, worstETA: Long, currency: String, context: Context): String {
        return if (isDifferentDate(bestETA, worstETA, currency)) {
            val dateFormat =
                if (isPhilippines(booking.country_code)) "h:mm a, d-MMM-yy" else "H:mm, d-MMM-yy"

            context.getString(
                R.string.tally_step3_eta_two_line,
                TimestampUtils.getDate(dateFormat, bestETA, context),
                TimestampUtils.getDate(dateFormat, worstETA, context)
            ).run {
                replace("AM", "am")
                    .replace("PM", "pm")
            }
        } else {
            // When both ends fall on one day, the date is shown only once: the best time appears
            // bare and the worst time carries the date.
            val singleDateFormat =
                if (isPhilippines(booking.country_code)) "h:mm a" else "H:mm"
            val singleDateLongFormat =
                if (isPhilippines(booking.country_code)) "h:mm a, d-MMM-yy" else "H:mm, d-MMM-yy"

            context.getString(
                R.string.tally_step3_eta_single_line,
                TimestampUtils.getDate(singleDateFormat, bestETA, context),
                TimestampUtils.getDate(singleDateLongFormat, worstETA, context)
            ).run {
                replace("AM", "am")
                    .replace("PM", "pm")
            }
        }
    }

    private fun isDifferentDate(bestETA: Long, worstETA: Long, currency: String): Boolean {
        // Formatting to day precision and parsing back drops the time of day, so the comparison is
        // between calendar days in the locale that Utils picks for the currency.
        val simpleDateFormat = SimpleDateFormat("d-MMM-yy", Utils.getLocale(currency))
        val d1 = simpleDateFormat.format(Date(bestETA * 1000L))
        val d2 = simpleDateFormat.format(Date(worstETA * 1000L))

        val e1: Date? = simpleDateFormat.parse(d1)
        val e2: Date? = simpleDateFormat.parse(d2)

        if (e1 != null && e2 != null) {
            // Returns true only when best falls on an earlier day than worst. Same-day pairs, a
            // worst before best, or a failed parse all give false. For example, 23:00 and 01:00
            // the next day count as different, while 08:00 and 17:00 on the same day do not.
            if (e1.before(e2)) return true
        }

        return false
    }
}
