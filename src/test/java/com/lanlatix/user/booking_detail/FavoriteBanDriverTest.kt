/*
 * Marking a finished booking's driver from the booking detail's sheet: the sheet shows the customer's mark,
 * a tap on it takes the mark back, a tap on Ban bans him, and each time the sheet closes on the detail.
 */
package com.lanlatix.user.booking_detail

import android.os.Looper
import android.view.View
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FavoriteBanDriverTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    /** Taps [button] on a freshly opened sheet, with the clock moved on as a phone's would be past the tap throttle. */
    private fun tapAndClose(sheet: View, button: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        sheet.findViewById<View>(button).performClick()
        started.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        started.settle()
    }

    @Test
    fun theSheetTakesBackTheFavouriteThenBansTheDriver() {
        val detail = started.openBookingDetail("1001")
        val sheet = started.openSheet<FavoriteBanDriverBottomSheetDialog>(detail, R.string.txt_booking_detail_favorite_ban)
        assertTrue(sheet.findViewById<View>(R.id.btnFavoriteDriver).isSelected)

        tapAndClose(sheet, R.id.btnFavoriteDriver)
        assertEquals(null, started.server.store.driverPreferences[1]?.get(201))
        assertFalse(sheet.isAttachedToWindow)
        assertFalse(detail.isFinishing)

        val again = started.openSheet<FavoriteBanDriverBottomSheetDialog>(detail, R.string.txt_booking_detail_favorite_ban)
        assertFalse(again.findViewById<View>(R.id.btnFavoriteDriver).isSelected)
        tapAndClose(again, R.id.btnBanDriver)
        assertEquals("banned", started.server.store.driverPreferences[1]?.get(201))
        assertFalse(detail.isFinishing)
    }
}
