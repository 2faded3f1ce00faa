/*
 * Job 21: on the home screen a pickup and a drop-off are picked and a vehicle chosen, and the page shows the
 * replacement server's price for that route.
 */
package com.lanlatix.user.fragment.bookingfragment

import android.widget.TextView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewBookingTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aRouteWithAVehicleShowsTheServersPrice() {
        val page = started.pricedRoute(started.launch() as MainActivity)
        val quote = started.server.store.quote(11, listOf(MONAS, KOTA_TUA))
        assertEquals(page.getString(R.string.txt_booking_price, quote.get("subtotal").asDouble, "IDR"),
            page.requireView().findViewById<TextView>(R.id.tvPrice).text.toString())
    }
}
