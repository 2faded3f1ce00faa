/*
 * A booking's detail, opened by its id as a notification or deep link opens it through the home screen: the
 * screen loads the booking from the server and shows its id, status and stops, with the actions its status
 * allows (job 26).
 */
package com.lanlatix.user.booking_detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import androidx.fragment.app.Fragment
import com.lanlatix.user.activity.BookingUpcomingDetailActivity
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.activity.signIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookingDetailTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theDetailShowsTheBookingLoadedById() {
        val detail = started.openBookingDetail("1002")
        val shown = detail.window.decorView.texts()
        // The status in the customer's words, not the server's code (locating_driver).
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.txt_booking_detail_status, "1002",
            detail.getString(R.string.txt_tracking_locating_drivers_status))))
        assertTrue(shown.any { "Grand Indonesia" in it })
        assertTrue(shown.contains(detail.getString(R.string.txt_booking_detail_cancel)))
    }
}

/** Signs Ana in and opens her booking [id]'s detail as the home screen opens it for a deep link, by id alone, or
 *  for a notification that asks her to [rate] the experience. */
internal fun StartedApp.openBookingDetail(id: String, rate: Boolean = false): BookingUpcomingDetailActivity {
    signIn("ana@example.com", "secret123")
    return open(Intent(app, MainActivity::class.java).putExtra("BUNDLE_GO_TO_BOOKING_DETAIL", true)
        .putExtra("BUNDLE_BOOKING_ID", id).putExtra("BUNDLE_OPEN_RATE_EXP", rate)) as BookingUpcomingDetailActivity
}

/** Taps the detail's action button [label], and hands back the view of the sheet of type [T] that it raised. */
internal inline fun <reified T : Fragment> StartedApp.openSheet(detail: BookingUpcomingDetailActivity, label: Int): View {
    detail.window.decorView.tap(detail.getString(label))
    settle()
    return detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<T>().single().requireView()
}

/** The view and every view under it. */
internal fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group ->
    (0 until group.childCount).flatMap { group.getChildAt(it).all() }
} ?: emptyList())

/** Every text that a view tree shows, buttons included. */
internal fun View.texts(): List<String> = all().filterIsInstance<TextView>().map { it.text.toString() }

/** Taps the button that shows [text] somewhere in the view tree. */
internal fun View.tap(text: String) = all().filterIsInstance<Button>().first { it.text.toString() == text }.performClick()
