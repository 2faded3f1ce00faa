/*
 * Drawer rows served by React-Native screens: driver preferences, settings, About and the saved places (job 20)
 * each open the general RN module on their own screen, and the RN host starts.
 */
package com.lanlatix.user.activity

import com.lanlatix.user.StartedApp
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNScreensTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    private fun screenOf(home: MainActivity, code: Int): String {
        val next = home.tapDrawer(started, code)!!
        assertEquals(GeneralRNModuleActivity::class.java.name, next.component!!.className)
        started.open(next)
        return JSONObject(next.getStringExtra("navigationConfig")!!).getString("screen")
    }

    @Test
    fun driverPreferencesOpenFromTheDrawer() {
        val home = started.signedInHome("ana@example.com", "secret123")
        assertEquals("driver_preferences", screenOf(home, 4))
    }

    @Test
    fun settingsAboutAndSavedPlacesOpenFromTheDrawer() {
        val home = started.signedInHome("ana@example.com", "secret123")
        assertEquals("setting", screenOf(home, 5))
        assertEquals("about", screenOf(home, 6))
        assertEquals("my_location", screenOf(home, 7))
    }
}
