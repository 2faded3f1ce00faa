/*
 * Bookings under way: a signed-out customer opens My bookings in the drawer, signs in from the sheet it shows, and
 * the home screen's booking page lists the account's bookings under way; a tap opens that booking's detail.
 */
package com.lanlatix.user.activity

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnGoingBookingsTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aSignInListsTheBookingsUnderWayEachOpeningItsDetail() {
        val home = started.home()
        home.tapDrawer(started, 1)
        (home.supportFragmentManager.findFragmentByTag("bottom_sheet") as DialogFragment).requireView()
            .findViewById<View>(R.id.btn_login).performClick()
        val request = shadowOf(home).nextStartedActivityForResult.intent
        val signIn = started.signIn("ana@example.com", "secret123", request)
        // A busy machine may still be waiting for the server's answer to the sign-in.
        val end = System.currentTimeMillis() + 60_000
        while (!signIn.isFinishing && System.currentTimeMillis() < end) started.settle(500)
        shadowOf(home).receiveResult(request, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        started.settle()

        val page = home.supportFragmentManager.fragments.first { it is NewBookingNewFragment } as NewBookingNewFragment
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rvOnGoingBookings)
        // Ana's bookings 1002-1004 are under way; 1001 was delivered.
        assertEquals(3, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        row.performClick()
        val detail = started.settle()!!
        assertEquals(BookingUpcomingDetailActivity::class.java.name, detail.component!!.className)
        assertTrue(row.text.startsWith(page.getString(R.string.txt_booking_detail_status, detail.getStringExtra("BUNDLE_BOOKING_ID"), "")))
    }
}
