/*
 * Formats a time with a SimpleDateFormat pattern in the locale of the context's configuration (the
 * app language that LocaleUtils applies), in the device time zone. The time may be in seconds or in
 * milliseconds, as server times and the ETAs in seconds reach it too: toMillis tells them apart by
 * size. Patterns may hold the token AM_PM, which the Philippine formats use: it becomes a
 * lower-case English "am" or "pm" whatever the locale, so "h:mm AM_PM" gives "1:05 pm".
 */
package com.lanlatix.user.utils

import android.content.Context
import com.lanlatix.coreExtension.toMillis
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object LanlatixDataTime {

    @JvmStatic
    fun formatDateTime(context: Context?, pattern: String, time: Long): String {
        val locale = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
        val calendar = Calendar.getInstance().apply { timeInMillis = time.toMillis() }
        val marker = if (calendar.get(Calendar.HOUR_OF_DAY) < 12) "'am'" else "'pm'"
        return SimpleDateFormat(pattern.replace("AM_PM", marker), locale).format(calendar.time)
    }

    @JvmStatic
    fun convertMillsToString(pattern: String, time: Long, context: Context?): String =
        formatDateTime(context, pattern, time)
}
