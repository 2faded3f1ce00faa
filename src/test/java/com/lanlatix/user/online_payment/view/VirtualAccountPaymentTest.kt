/*
 * Paying a booking by bank transfer from its detail: the payment page shows the virtual account that the
 * server opened for the booking, its bank and the amount to transfer (job 29).
 */
package com.lanlatix.user.online_payment.view

import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.booking_detail.openBookingDetail
import com.lanlatix.user.booking_detail.tap
import com.lanlatix.user.booking_detail.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VirtualAccountPaymentTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun thePaymentPageShowsTheBookingsVirtualAccount() {
        val detail = started.openBookingDetail("1003")
        detail.window.decorView.tap(detail.getString(R.string.txt_booking_detail_pay))
        started.settle()

        val page = detail.supportFragmentManager.findFragmentByTag("VirtualAccountFragment") as VirtualAccountFragment
        val shown = page.requireView().texts()
        assertTrue(shown.toString(), shown.contains("880800001003") && shown.contains("BCA") && shown.any { "150" in it })
    }
}
