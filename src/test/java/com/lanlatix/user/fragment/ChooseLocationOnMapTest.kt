/*
 * Job 18: from the location screen the user opens the map, the place under the pin is looked up on
 * the server's geocoder and shown (a named place, or any point of a service area), and Set hands it
 * back as the screen's result. Google's map draws nothing here, so the test stops the camera by
 * calling what its camera-idle listener calls.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.model.LatLng
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.model.GeoLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseLocationOnMapTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun thePlaceUnderThePinIsTheResult() {
        started.launch()
        val chooser = started.open(
            Intent(started.app, NewChooseLocationActivity::class.java).putExtra("CURRENT_POSITION_IN_LOCATION_ADAPTER", 1),
        ) as NewChooseLocationActivity
        val host = chooser.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.btnMap).performClick()
        started.settle()

        val map = host.childFragmentManager.primaryNavigationFragment as ChooseLocationViaMapFragment
        map.onPinMoved(LatLng(-6.1754, 106.8272))
        started.settle()
        assertTrue(map.requireView().findViewById<TextView>(R.id.tvAddress).text.contains("Gambir"))
        // Kota Tua: no seeded place within a kilometre, but inside the Jakarta service area.
        map.onPinMoved(LatLng(-6.1352, 106.8133))
        started.settle()
        assertEquals("Jakarta", map.requireView().findViewById<TextView>(R.id.tvAddress).text.toString())
        map.requireView().findViewById<android.view.View>(R.id.btnSetLocation).performClick()

        val result = shadowOf(chooser)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        @Suppress("DEPRECATION")
        val picked = result.resultIntent.getParcelableExtra<GeoLocation>("DROP_OFF_LOCATION")!!
        assertEquals("-6.1352", picked.lat)
        assertEquals(1, result.resultIntent.getIntExtra("CURRENT_POSITION_IN_LOCATION_ADAPTER", 0))
    }
}
