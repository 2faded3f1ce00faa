/*
 * What the home screen puts in front of the booking page when the server's settings ask for it: the update
 * dialog when the app is older than the minimum version (job 15), the vacation page while bookings are off
 * (job 13), and the block while a blacklisted app is installed (job 16).
 */
package com.lanlatix.user.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.fragment.VacationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeScreenGatesTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun anAppOlderThanTheMinimumVersionIsAskedToUpdate() {
        started.server.store.settings.addProperty("minimum_android_version", "99.0")
        started.launch() as MainActivity
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains(started.app.getString(R.string.my_lanlatix_msg_force_update)))
    }

    @Test
    fun aVacationEventTakesThePlaceOfTheBookingPage() {
        started.server.store.settings.add("event_notification", JsonObject().apply {
            addProperty("id", 1)
            addProperty("name", "Closed for the holidays")
            addProperty("event_type", "vacation_time_off")
        })
        val home = started.launch() as MainActivity
        val vacation = home.supportFragmentManager.fragments.filterIsInstance<VacationFragment>().single()
        assertTrue(texts(vacation.requireView()).contains("Closed for the holidays"))
        assertTrue(home.supportFragmentManager.fragments.none { it is NewBookingNewFragment })
    }

    @Test
    fun aBlacklistedAppBlocksTheHomeScreen() {
        // An app that the launcher lists, as the check looks for them.
        val fakeGps = ComponentName("com.example.fakegps", "com.example.fakegps.Main")
        shadowOf(started.app.packageManager).apply {
            addActivityIfNotPresent(fakeGps)
            addIntentFilterForActivity(fakeGps, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val home = started.launch() as MainActivity
        assertTrue(home.supportFragmentManager.findFragmentByTag("BlockBlacklistDialog") is LanlatixCustomDialogV2)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
