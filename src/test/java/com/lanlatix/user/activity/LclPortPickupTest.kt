/*
 * Job 19: the sea-freight (LCL) booking asks for its pickup; the location screen lists the server's
 * ports of the booking's country, and tapping one takes it as the pickup and moves on to the
 * drop-off search.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.fragment.ChooseLocationViaTextSearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LclPortPickupTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aTappedPortBecomesThePickupAndTheDropOffSearchFollows() {
        started.launch()
        // As the sea-freight booking screen asks for its pickup.
        val chooser = started.open(
            Intent(started.app, NewChooseLocationActivity::class.java)
                .putExtra("BUNDLE_IS_LCL", true)
                .putExtra("CURRENT_POSITION_IN_LOCATION_ADAPTER", 0)
                .putExtra("BUNDLE_COUNTRY_CODE", "id"),
        ) as NewChooseLocationActivity
        val host = chooser.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        val ports = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rvPorts)
        assertEquals(3, ports.adapter!!.itemCount)
        val first = ports.getChildAt(0)
        assertEquals("Tanjung Priok", first.findViewById<TextView>(android.R.id.text1).text.toString())
        first.performClick()
        started.settle()

        assertTrue(host.childFragmentManager.primaryNavigationFragment is ChooseLocationViaTextSearchFragment)
        assertEquals(chooser.getString(R.string.title_select_drop_off_location), chooser.getThisTitle())
    }
}
