/*
 * Booking cards, ETAs and notifications show times through LanlatixDataTime with the patterns
 * TimestampUtils and CommonFunctionUtils choose: the Philippines read a 12-hour clock with a
 * lower-case am/pm, other countries a 24-hour clock, server times may come in seconds or
 * milliseconds, and ETAs arrive as ISO-8601 strings.
 */
package com.lanlatix.user.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TimeZone

/**
 * The en-rUS qualifier fixes the resource locale, so the English month abbreviations and am/pm in
 * the expected strings stay the same on any machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class DateTimeFormattingTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This captures the runner's default zone when the test instance is built, before utc()
     * replaces it, so restore() can put it back for later tests.
     */
    private val zone = TimeZone.getDefault()

    /** 2024-05-01 13:05 UTC. */
    private val millis = 1_714_568_700_000L

    /**
     * With the default zone set to UTC, the expected hours follow the millis directly; without it
     * they would shift with the machine's zone.
     */
    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun philippinesUseTwelveHoursOthersTwentyFour() {
        // The AM_PM token comes out as lower-case "pm". "h" gives the 12-hour "1" and "H" gives
        // the 24-hour "13".
        assertEquals("1:05 pm, 1-May-24", LanlatixDataTime.formatDateTime(context, "h:mm AM_PM, d-MMM-yy", millis))
        assertEquals("13:05, 1-May-24", LanlatixDataTime.formatDateTime(context, "H:mm, d-MMM-yy", millis))
        // Taking 5 h 5 min off 13:05 leaves 08:00, which the "h" pattern shows without a leading
        // zero as "8:00 am".
        assertEquals("8:00 am", LanlatixDataTime.formatDateTime(context, "h:mm AM_PM", millis - 5 * 3_600_000 - 5 * 60_000))
        assertEquals("01-May-2024", LanlatixDataTime.convertMillsToString("dd-MMM-yyyy", millis, context))
    }

    @Test
    fun secondsAndMillisecondsGiveTheSameTime() {
        // The same instant passed in seconds must format exactly like the millis, so
        // formatDateTime has to read this smaller value as seconds.
        assertEquals(
            LanlatixDataTime.formatDateTime(context, "H:mm, d-MMM-yy", millis),
            LanlatixDataTime.formatDateTime(context, "H:mm, d-MMM-yy", millis / 1000)
        )
    }

    @Test
    fun serverTimesBecomeEpochSecondsAndDurationsHoursAndMinutes() {
        // 20:05 at +07:00 is 13:05 UTC, the same epoch second as the Z form. Text that can't be
        // parsed gives 0 rather than an exception.
        assertEquals(millis / 1000, Utils.convertDateStringToSeconds(context, "2024-05-01T20:05:00.000+07:00"))
        assertEquals(millis / 1000, Utils.convertDateStringToSeconds(context, "2024-05-01T13:05:00Z"))
        assertEquals(0L, Utils.convertDateStringToSeconds(context, "not a time"))
        val hr = context.getString(com.lanlatix.user.R.string.txt_hr)
        val min = context.getString(com.lanlatix.user.R.string.txt_min)
        // 5400 s is 1 h 30 min. 7200 s drops the zero minutes and 600 s drops the zero hours. The
        // labels are read from string resources.
        assertEquals("1 $hr 30 $min", Utils.convertSecondsToHourMinute2(context, 5400, "IDR"))
        assertEquals("2 $hr", Utils.convertSecondsToHourMinute2(context, 7200, "IDR"))
        assertEquals("10 $min", Utils.convertSecondsToHourMinute2(context, 600, "IDR"))
    }
}
