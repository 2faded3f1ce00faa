/*
 * Canceling a booking from its detail: the server is asked whether it may still go, the customer confirms,
 * the server cancels it and the detail shows the new status; a closed booking offers no cancel.
 */
package com.lanlatix.user.booking_detail

import android.content.DialogInterface
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.stubserver.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/**
 * JUnit makes a new instance for each test, so each test gets its own StartedApp, which tearDown
 * stops afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class CancelBookingTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aConfirmedCancelCancelsTheBookingOnTheServer() {
        val detail = started.openBookingDetail("1002")
        // tap clicks the first Button whose text equals the cancel label; it throws if no such
        // button is shown.
        detail.window.decorView.tap(detail.getString(R.string.txt_booking_detail_cancel))
        // Runs the pending work, so the confirmation dialog is up before it is read below.
        started.settle()
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the cancel request reach the stub server and the detail show the new status.
        started.settle()

        assertEquals("canceled", started.server.store.bookings.first { it.str("id") == "1002" }.str("status"))
        // The expected line is built from the same string resources, so it holds in any locale.
        assertTrue(detail.window.decorView.texts().contains(detail.getString(R.string.txt_booking_detail_status, "1002",
            detail.getString(R.string.txt_booking_card_you_canceled))))
    }

    @Test
    fun aCompletedBookingOffersNoCancel() {
        // Booking 1001 is seeded as completed, as the status check below confirms.
        val detail = started.openBookingDetail("1001")
        val shown = detail.window.decorView.texts()
        assertTrue(shown.contains(detail.getString(R.string.txt_booking_detail_status, "1001", detail.getString(R.string.txt_status_completed))))
        assertFalse(shown.contains(detail.getString(R.string.txt_booking_detail_cancel)))
    }
}
