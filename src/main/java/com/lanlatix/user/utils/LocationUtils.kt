/*
 * Helpers for booking locations: comparing stop lists, spacing points along a straight line, and
 * turning estimated arrival times into display text. For ETA text, getEstimateTime is the entry
 * point. With one timestamp it delegates to TimestampUtils. With two it converts both through
 * Utils and passes them to getDateETA, which asks isDifferentDate whether to use the two-date or
 * single-date layout. Time patterns depend on whether the country is the Philippines, and AM/PM
 * markers are lowercased in the result.
 */
package com.lanlatix.user.utils

import android.content.Context
import com.lanlatix.user.R
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.utils.extensions.isPhilippines
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

object LocationUtils {
    /**
     * The comparison depends on order: lists match only if they have the same size and each index
     * has equal latitude, longitude and has_signature. Other fields are ignored.
     */
    fun equal(listLocation1: List<LocationBooking>, listLocation2: List<LocationBooking>):Boolean {
        if(listLocation1.size != listLocation2.size)
            return false;
        for (i in 0 until listLocation1.size) {
            val location1 = listLocation1[i]
            val location2 = listLocation2[i]
            if (location1.latitude != location2.latitude || location1.longitude != location2.longitude || location1.has_signature != location2.has_signature)
                return false
        }
        return true
    }

    fun getBetweenLocation(from: LatLng, to: LatLng, totalCoordinator: Int): List<LatLng> {
        val distanceLat = to.latitude - from.latitude
        val distanceLong = to.longitude - from.longitude
        // The span is split into totalCoordinator + 1 equal steps and only the inner points are
        // returned; for example, (0,0) to (0,10) with 4 gives (0,2), (0,4), (0,6) and (0,8). A
        // count of zero or less returns an empty list.
        val latOffset = distanceLat / (totalCoordinator + 1)
        val longOffset = distanceLong / (totalCoordinator + 1)

        val list: MutableList<LatLng> = ArrayList()
        for (i in 1..totalCoordinator) {
            list.add(
                LatLng(
                    from.latitude + i * latOffset,
                    from.longitude + i * longOffset
                )
            )
        }
        return list
    }

    fun getDateETA(
        context: Context,
        countryCode: String,
        bestETA: Long,
        worstETA: Long,
        currency: String
    ): String {
        val format: String
        val text: String
        val differentDate = isDifferentDate(bestETA, worstETA, currency)
        // best eta and worst eta are different date
        if (differentDate) {
            format = if (isPhilippines(countryCode)) {
                "H:mm, d-MMM-yy"
            } else {
                "h:mm a, d-MMM-yy"
            }
            text = context.getString(
                R.string.tally_step3_eta_two_line,
                TimestampUtils.getDate(format, bestETA, context),
                TimestampUtils.getDate(format, worstETA, context)
            )
            return text.replace("AM", "am").replace("PM", "pm")
        }
        // best eta and worst eta are the same date
        val formatBest: String = if (isPhilippines(countryCode)) {
            "h:mm a"
        } else {
            "H:mm"
        }
        val formatWorst: String = if (isPhilippines(countryCode)) {
            "h:mm a, d-MMM-yy"
        } else {
            "H:mm, d-MMM-yy"
        }
        text = context.getString(
            R.string.tally_step3_eta_single_line,
            TimestampUtils.getDate(formatBest, bestETA, context),
            TimestampUtils.getDate(formatWorst, worstETA, context)
        )
        return text.replace("AM", "am").replace("PM", "pm")
    }

    private fun isDifferentDate(bestETA: Long, worstETA: Long, currency: String): Boolean {
        val formatDate = SimpleDateFormat("d-MMM-yy", Utils.getLocale(currency))
        // Formatting to a day pattern and parsing back drops the time of day, so the two instants
        // compare by calendar day alone; 09:00 and 23:00 on the same day give equal dates.
        val bestDate = formatDate.parse(formatDate.format(Date(bestETA)))
        val worstDate = formatDate.parse(formatDate.format(Date(worstETA)))
        // Only a strictly earlier best date counts. Equal dates, or a worst date before the best,
        // select the single-date layout.
        return bestDate != null && worstDate != null && bestDate.before(worstDate)
    }

    fun getEstimateTime(
        context: Context, estimateTime: List<String?>?,
        countryCode: String?, currency: String?
    ): String {
        // A null country, a null list or an empty list yields empty text.
        if (countryCode == null || estimateTime.isNullOrEmpty()) {
            return ""
        }
        if (estimateTime.size == 1) {
            val time: Long = TimestampUtils.getMillisecond(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
                estimateTime[0], context
            )
            return TimestampUtils.getDateByCountryCode(countryCode, time, context)
        }
        // With two or more entries only the first two are used; any further entries are ignored.
        val start =
            Utils.convertDateStringToSeconds(context, estimateTime[0])
        val end =
            Utils.convertDateStringToSeconds(context, estimateTime[1])
        return getDateETA(context, countryCode, start, end, currency ?: "")
    }

}
