/*
 * Time types: on a priced route, choosing the chosen vehicle's full-day time type for two days shows the replacement
 * server's full-day price for two days, and the booking made from the review is stored as a full-day one of two days.
 */
package com.lanlatix.user.fragment.bookingfragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.activity.NewOrderOverviewActivity
import com.lanlatix.user.activity.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewBookingFullDayTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theDaysOfAFullDayBookingReachThePriceAndTheBooking() {
        started.signIn("ana@example.com", "secret123")
        val page = started.pricedRoute(started.launch() as MainActivity)
        val types = page.requireView().findViewById<RecyclerView>(R.id.rvTimeTypes)
        // The van offers now, schedule and full day.
        assertEquals(3, types.adapter!!.itemCount)
        types.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        started.settle()
        page.requireView().findViewById<View>(R.id.tvFullDayMore).performClick()
        started.settle()

        val quote = started.server.store.quote(11, listOf(MONAS, KOTA_TUA), days = 2)
        assertEquals(page.getString(R.string.txt_booking_price, quote.get("subtotal").asDouble, "IDR"),
            page.requireView().findViewById<TextView>(R.id.tvPrice).text.toString())

        page.requireView().findViewById<View>(R.id.btnNext).performClick()
        val overview = started.open(started.settle()!!) as NewOrderOverviewActivity
        val before = started.server.store.bookings.size
        overview.findViewById<View>(R.id.btnBook).performClick()
        started.settle()
        assertEquals(before + 1, started.server.store.bookings.size)
        val booking = started.server.store.bookings.last()
        assertEquals("full_day", booking.get("time_type").asString)
        assertEquals(2, booking.get("full_day_selected_amount").asInt)
    }
}
