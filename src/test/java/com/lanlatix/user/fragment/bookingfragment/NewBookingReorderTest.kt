/*
 * Reordering stops: a signed-in customer prices a route with two drop-offs, drags the last one by its handle above
 * the first, and books: the server's booking visits the stops in the new order.
 */
package com.lanlatix.user.fragment.bookingfragment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.activity.NewOrderOverviewActivity
import com.lanlatix.user.activity.signIn
import com.lanlatix.user.model.GeoLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A latitude to longitude pair for the extra stop. Its first part is what the stored booking's
 * latitude is checked against.
 */
val GRAND_INDONESIA = -6.1951 to 106.8200

@RunWith(RobolectricTestRunner::class)
class NewBookingReorderTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theBookedStopsFollowTheDraggedOrder() {
        started.signIn("ana@example.com", "secret123")
        val home = started.launch() as MainActivity
        val page = started.pricedRoute(home)
        // Adds an empty third row (position 2) to the stop list for pickStop to fill.
        page.requireView().findViewById<View>(R.id.tvAddStop).performClick()
        started.pickStop(home, page, 2, GeoLocation(primaryText = "Stop 2", description = "Stop 2", lat = "${GRAND_INDONESIA.first}",
            lng = "${GRAND_INDONESIA.second}", country_code = "id", recipient_name = "Rina", recipient_phone = "812345672"))

        // Row 2 is the new stop; moving it up one places it between the pickup and the first
        // drop-off.
        dragUpOneRow(page.requireView().findViewById(R.id.rvLocations), 2)
        started.settle()
        page.requireView().findViewById<View>(R.id.btnNext).performClick()
        val overview = started.open(started.settle()!!) as NewOrderOverviewActivity
        overview.findViewById<View>(R.id.btnBook).performClick()
        started.settle()

        // The latitudes of the stored booking's locations, kept in the order the server holds
        // them.
        val stops = started.server.store.bookings.last().getAsJsonArray("locations").map { it.asJsonObject.get("latitude").asDouble }
        // The pickup stays first, the dragged stop is now second, and the former first drop-off
        // moves to last.
        assertEquals(listOf(MONAS.first, GRAND_INDONESIA.first, KOTA_TUA.first), stops)
    }

    /** Presses the handle of row [position], moves it a row and a third up in small steps, and lets go. */
    private fun dragUpOneRow(list: RecyclerView, position: Int) {
        val looper = shadowOf(Looper.getMainLooper())
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val handle = row.findViewById<View>(R.id.imgHandleView)
        // The centre of the handle in the list's own coordinates: the row's offset in the list
        // plus the handle's offset in the row.
        val x = row.left + handle.left + handle.width / 2f
        val y = row.top + handle.top + handle.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) {
            // Each step is 16 ms later and an eighth of four thirds of a row higher. For a 120 px
            // row that is 20 px a step and 160 px at step 8, which is more than one full row.
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, x, y - row.height * 4 / 3f * step / 8, 0))
            // Runs what each event posts before the next event arrives, so the drag sees the moves
            // one at a time.
            looper.idle()
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..8).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        // Lets go at the step-8 point, the same place as the last move.
        touch(MotionEvent.ACTION_UP, 8)
        // Gives the drop's settling work a second of looper time before the test reads the list
        // again.
        looper.idleFor(Duration.ofSeconds(1))
    }
}
