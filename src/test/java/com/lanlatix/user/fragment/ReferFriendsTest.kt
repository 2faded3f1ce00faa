/*
 * Refer friends from the drawer: the signed-in customer's own referral code is shown to share.
 */
package com.lanlatix.user.fragment

import android.widget.TextView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.signedInHome
import com.lanlatix.user.activity.tapDrawer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReferFriendsTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theDrawerShowsTheCustomersReferralCode() {
        // Signs in, then returns the home screen for that customer.
        val home = started.signedInHome("ana@example.com", "secret123")
        // Drawer entry 3 must lead to the referral screen, which the next check asserts.
        home.tapDrawer(started, 3)
        val shown = home.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(shown is ReferFriendsFragment)
        // The code is read from the screen's text view and compared as a plain string.
        assertEquals("ANA01", shown!!.requireView().findViewById<TextView>(R.id.refer_friends_referral_code_textview).text.toString())
    }
}
