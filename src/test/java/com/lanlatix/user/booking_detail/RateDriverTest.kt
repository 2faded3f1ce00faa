/*
 * Rating the driver of a finished booking: a notification that asks for the rating opens the booking's detail
 * with the rating sheet, which lists the area's "what went wrong" reasons, and the stars sent reach the server's
 * booking. The thanks that follow come back when the system rebuilds the detail, and their button closes them.
 */
package com.lanlatix.user.booking_detail

import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.BookingUpcomingDetailActivity
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.dialog.ConfirmationRateSuccessDialog
import com.lanlatix.stubserver.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RateDriverTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    /** Opens booking 1001's rating sheet from a notification, which lists the area's reasons, and sends 4 stars. */
    private fun sendFourStars(): BookingUpcomingDetailActivity {
        val detail = started.openBookingDetail("1001", rate = true)
        val sheet = detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<RateDriverBottomSheetDialog>().single().requireView()
        assertTrue(sheet.texts().containsAll(started.server.store.actionReasons
            .filter { it.str("scope") == "customer_rating" }.map { it.str("name") }))
        sheet.all().filterIsInstance<RatingBar>().single().rating = 4f
        sheet.tap(detail.getString(R.string.txt_rate_driver_submit))
        started.settle()
        return detail
    }

    @Test
    fun theStarsSentRateTheBookingOnTheServer() {
        sendFourStars()
        assertEquals(4.0, started.server.store.bookings.first { it.str("id") == "1001" }.get("rating").asDouble, 0.0)
    }

    @Test
    fun theThanksComeBackWhenTheDetailIsRebuiltAndItsButtonClosesThem() {
        sendFourStars().recreate()
        started.settle()
        val detail = MainApplication.activeActivity as BookingUpcomingDetailActivity
        val thanks = detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ConfirmationRateSuccessDialog>().single()
        val dialog = thanks.dialog as AlertDialog
        assertEquals(detail.getString(R.string.txt_rate_driver_thanks), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        started.settle()
        assertFalse(thanks.isShowing)
    }
}
