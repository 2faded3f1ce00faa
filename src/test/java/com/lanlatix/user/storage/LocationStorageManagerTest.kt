/*
 * The location search offers the places used last, newest first, from what LocationStorageManager
 * kept on the device: a place used again moves to the front instead of showing twice, and only the
 * last ten are kept.
 */
package com.lanlatix.user.storage

import androidx.test.core.app.ApplicationProvider
import com.lanlatix.user.model.GeoLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationStorageManagerTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun place(n: Int) = GeoLocation(lat = "10.$n", lng = "106.$n").apply { fullText = "Street $n" }

    @Test
    fun recentPlacesAreNewestFirstWithoutRepeatsAndCapped() {
        assertNull(LocationStorageManager.getRecentLocations(context))
        (1..12).forEach { LocationStorageManager.saveRecentLocations(context, place(it)) }
        LocationStorageManager.saveRecentLocations(context, place(5))
        LocationStorageManager.saveRecentLocations(context, null)

        val recent = LocationStorageManager.getRecentLocations(context)!!.map { it.fullText }
        assertEquals(listOf(5, 12, 11, 10, 9, 8, 7, 6, 4, 3).map { "Street $it" }, recent)
    }
}
