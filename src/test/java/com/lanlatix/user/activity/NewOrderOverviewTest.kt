/*
 * Job 22: a signed-in customer prices a route on the home screen, goes on to the review (step 3) and books:
 * the replacement server holds the new booking, its recipient's phone with Indonesia's dial code, and its detail
 * screen opens.
 */
package com.lanlatix.user.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.fragment.bookingfragment.pricedRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewOrderOverviewTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theReviewedBookingIsPlacedOnTheServer() {
        started.signIn("ana@example.com", "secret123")
        val page = started.pricedRoute(started.launch() as MainActivity)
        val price = page.requireView().findViewById<TextView>(R.id.tvPrice).text.toString()
        page.requireView().findViewById<TextView>(R.id.btnNext).performClick()
        val overview = started.open(started.settle()!!) as NewOrderOverviewActivity
        assertEquals(price, overview.findViewById<TextView>(R.id.tvOverviewTotal).text.toString())

        // The pickup's recipient, typed without a dial code, takes Indonesia's.
        overview.findViewById<RecyclerView>(R.id.rvOverviewLocations).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<EditText>(R.id.editPhone).setText("81299990000")
        overview.findViewById<TextView>(R.id.btnBook).performClick()
        // While the booking is placed, a second tap can't place another.
        assertFalse(overview.findViewById<TextView>(R.id.btnBook).isEnabled)
        val detail = started.settle()!!
        assertEquals(BookingUpcomingDetailActivity::class.java.name, detail.component!!.className)
        val booking = started.server.store.bookings.last()
        assertEquals(booking.get("id").asString, detail.getStringExtra("BUNDLE_BOOKING_ID"))
        assertEquals(11, booking.getAsJsonObject("vehicle_type").get("id").asInt)
        assertEquals(1, booking.get("customer_id").asInt)
        assertEquals("+6281299990000", booking.getAsJsonArray("locations")[0].asJsonObject.get("recipient_phone").asString)
    }
}
