/*
 * The drawer's rows: each carries the position code the drawer dispatches on, and the first row is
 * titled "Home" rather than "New booking" when sea freight is on the front page.
 */
package com.lanlatix.user.model

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavDrawerItemsTest {

    @Test
    fun rowsCarryTheirCodesAndTheFirstTitleFollowsTheFrontPage() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val rows = getListNavDrawerItem(context)
        assertEquals(listOf(0, 1, 7, 2, 8, 3, 4, 5, 6), rows.map { it.position })
        assertEquals("New booking", rows[0].title)
        assertEquals("Home", getListNavDrawerItem(context, isTurnOnLclOnFrontPage = true)[0].title)
    }
}
