/*
 * Job 21: on the home screen a pickup and a drop-off are picked and a vehicle chosen, and the page shows the
 * replacement server's price for that route and how many of the vehicle's drivers are near the pickup; without a
 * drop-off it goes no further.
 */
package com.lanlatix.user.fragment.bookingfragment

import android.widget.TextView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.model.GeoLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewBookingTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aRouteWithAVehicleShowsTheServersPriceAndItsDriversNearby() {
        val page = started.pricedRoute(started.launch() as MainActivity)
        val quote = started.server.store.quote(11, listOf(MONAS, KOTA_TUA))
        assertEquals(page.getString(R.string.txt_booking_price, quote.get("subtotal").asDouble, "IDR"),
            page.requireView().findViewById<TextView>(R.id.tvPrice).text.toString())
        // Two of the three drivers drive a van, both within a few km of Monas; the third drives a box truck.
        assertEquals(page.getString(R.string.txt_booking_drivers_near, 2, "drivers"),
            page.requireView().findViewById<TextView>(R.id.tvNumberOfDriver).text.toString())
    }
}

/** The checked mistake: with only a pickup, the page names what is missing and doesn't go on to the review. */
@RunWith(RobolectricTestRunner::class)
class NewBookingWithoutDropOffTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aBookingWithoutADropOffIsNotReviewed() {
        val home = started.launch() as MainActivity
        val page = home.supportFragmentManager.fragments.first { it is NewBookingNewFragment } as NewBookingNewFragment
        started.pickStop(home, page, 0, GeoLocation(primaryText = "Monas", description = "Monas", lat = "${MONAS.first}",
            lng = "${MONAS.second}", country_code = "id"))

        page.requireView().findViewById<TextView>(R.id.btnNext).performClick()
        assertEquals(page.getString(R.string.txt_select_delivery), page.requireView().findViewById<TextView>(R.id.tvError).text.toString())
        assertNull(started.settle())
    }
}
