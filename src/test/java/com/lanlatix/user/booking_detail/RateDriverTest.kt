/*
 * Rating the driver of a finished booking: a notification that asks for the rating opens the booking's detail
 * with the rating sheet, which lists the area's "what went wrong" reasons, and the stars sent reach the server's
 * booking.
 */
package com.lanlatix.user.booking_detail

import android.widget.RatingBar
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.stubserver.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RateDriverTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theStarsSentRateTheBookingOnTheServer() {
        val detail = started.openBookingDetail("1001", rate = true)
        val sheet = detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<RateDriverBottomSheetDialog>().single().requireView()
        assertTrue(sheet.texts().containsAll(started.server.store.actionReasons
            .filter { it.str("scope") == "customer_rating" }.map { it.str("name") }))
        sheet.all().filterIsInstance<RatingBar>().single().rating = 4f
        sheet.tap(detail.getString(R.string.txt_rate_driver_submit))
        started.settle()

        assertEquals(4.0, started.server.store.bookings.first { it.str("id") == "1001" }.get("rating").asDouble, 0.0)
    }
}
