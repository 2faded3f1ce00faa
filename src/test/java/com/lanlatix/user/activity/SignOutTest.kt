/*
 * Job 10, sign out: a signed-in customer opens the profile from the drawer; when the profile screen comes back
 * with the sign-out result, the home screen forgets the customer and shows the signed-out new-booking page.
 */
package com.lanlatix.user.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theProfilesSignOutResultForgetsTheCustomer() {
        started.signIn("ana@example.com", "secret123")
        val home = started.launch() as MainActivity
        assertTrue(DSharedPref.UserData.isLoggedIn)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        home.findViewById<View>(R.id.btn_view_profile).performClick()
        // The profile opens once the drawer has closed, which its animation does on a device
        drawer.closeDrawer(GravityCompat.START, false)
        val profile = started.settle()!!
        assertEquals(GeneralRNModuleActivity::class.java.name, profile.component?.className)

        shadowOf(home).receiveResult(profile, Activity.RESULT_OK, Intent())
        started.settle()
        assertFalse(DSharedPref.UserData.isLoggedIn)
        assertEquals(home.getString(R.string.my_lanlatix_logout_successful), ShadowToast.getTextOfLatestToast())
    }
}
