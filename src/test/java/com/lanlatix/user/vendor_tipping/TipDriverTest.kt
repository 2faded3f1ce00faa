/*
 * Tipping while a booking looks for a driver: the detail offers a tip, the sheet sends the typed amount and the
 * server adds it to the booking (job 30).
 */
package com.lanlatix.user.vendor_tipping

import android.widget.EditText
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.booking_detail.openBookingDetail
import com.lanlatix.user.booking_detail.openSheet
import com.lanlatix.user.booking_detail.tap
import com.lanlatix.stubserver.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TipDriverTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theTipSentIsAddedToTheBooking() {
        val detail = started.openBookingDetail("1002")
        val sheet = started.openSheet<AddTipBottomSheet>(detail, R.string.txt_add_tip)
        sheet.findViewById<EditText>(R.id.edtAmountView).setText("10000")
        sheet.tap(detail.getString(R.string.txt_add_tip))
        started.settle()

        assertEquals(10000.0, started.server.store.bookings.first { it.str("id") == "1002" }.get("tip_amount").asDouble, 0.0)
    }
}
