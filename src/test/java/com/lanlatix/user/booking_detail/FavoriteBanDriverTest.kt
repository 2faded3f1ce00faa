/*
 * Marking a booking's driver as a favourite from the booking detail's sheet: the server keeps the choice.
 */
package com.lanlatix.user.booking_detail

import android.view.View
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteBanDriverTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theSheetMakesTheDriverAFavourite() {
        val detail = started.openBookingDetail("1001")
        started.openSheet<FavoriteBanDriverBottomSheetDialog>(detail, R.string.txt_booking_detail_favorite_ban)
            .findViewById<View>(R.id.btnFavoriteDriver).performClick()
        started.settle()

        assertEquals("favorite", started.server.store.driverPreferences[1]?.get(201))
    }
}
