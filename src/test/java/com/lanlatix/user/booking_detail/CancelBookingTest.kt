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

@RunWith(RobolectricTestRunner::class)
class CancelBookingTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aConfirmedCancelCancelsTheBookingOnTheServer() {
        val detail = started.openBookingDetail("1002")
        detail.window.decorView.tap(detail.getString(R.string.txt_booking_detail_cancel))
        started.settle()
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        started.settle()

        assertEquals("canceled", started.server.store.bookings.first { it.str("id") == "1002" }.str("status"))
        assertTrue(detail.window.decorView.texts().any { "1002" in it && "canceled" in it })
    }

    @Test
    fun aCompletedBookingOffersNoCancel() {
        val detail = started.openBookingDetail("1001")
        val shown = detail.window.decorView.texts()
        assertTrue(shown.any { "delivery_completed" in it })
        assertFalse(shown.contains(detail.getString(R.string.txt_booking_detail_cancel)))
    }
}
