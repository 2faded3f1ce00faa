/*
 * Booking a finished booking again from its detail: the home screen's new-booking page opens with the
 * booking's stops filled in (job 28).
 */
package com.lanlatix.user.booking_detail

import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test gets a new StartedApp from this field, and tearDown stops it after the test.
 */
@RunWith(RobolectricTestRunner::class)
class RepeatBookingTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun bookAgainOpensTheNewBookingWithTheSameStops() {
        val detail = started.openBookingDetail("1001")
        // Taps whichever view in the whole window shows the book-again text, so the test does not
        // depend on that button's id.
        detail.window.decorView.tap(detail.getString(R.string.txt_booking_again_now))
        // settle() must return something here, which open then starts; the result must be
        // MainActivity, or the cast fails.
        val home = started.open(started.settle()!!) as MainActivity

        val page = home.supportFragmentManager.fragments.filterIsInstance<NewBookingNewFragment>().single()
        val shown = page.requireView().texts()
        // The shown texts are the failure message, so a failed run prints what the page showed.
        // Both stops are matched as substrings of any text.
        assertTrue(shown.toString(), shown.any { "Monas" in it } && shown.any { "Tanjung Priok Port" in it })
    }
}
