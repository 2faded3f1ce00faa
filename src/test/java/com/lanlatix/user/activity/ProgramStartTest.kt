/*
 * The program's start: the launcher loads the settings from the server and hands them to the home screen,
 * which opens the new-booking page.
 */
package com.lanlatix.user.activity

import com.lanlatix.user.StartedApp
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
