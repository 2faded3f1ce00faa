/*
 * The program's start: the launcher loads the settings from the server and hands them to the home screen,
 * which opens the new-booking page. A phone that knows where it is starts in the service area there.
 */
package com.lanlatix.user.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import com.lanlatix.user.StartedApp
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theLauncherHandsTheServersSettingsToTheHomeScreen() {
        val home = started.launch() as MainActivity
        assertEquals("https://core.example/terms", DSharedPref.TcUrl.nonBp)
        assertTrue(home.supportFragmentManager.fragments.any { it is NewBookingNewFragment })
    }

    @Test
    fun aPhoneThatKnowsWhereItIsStartsInItsServiceArea() {
        MainApplication.areaId = null
        shadowOf(started.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Each screen has its own LocationManager: the phone's last fix, in central Jakarta, is given to each.
        started.app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                val locations = shadowOf(activity.getSystemService(LocationManager::class.java))
                locations.setLocationEnabled(true)
                locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
                locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = -6.2088
                    longitude = 106.8456
                    time = System.currentTimeMillis()
                })
            }
        })
        val home = started.launch()
        assertTrue(home is MainActivity)
        assertEquals("Jakarta", MainApplication.areaName)
        // Tanjung Priok hub lies about 12 km away, beyond the end-hub radius.
        assertEquals("", MainApplication.endHubName)
    }
}
