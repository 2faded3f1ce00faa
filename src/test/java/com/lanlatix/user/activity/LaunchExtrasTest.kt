/*
 * Job 12, deep links and launch extras: the home screen opened by a link or a notification does what its extras
 * ask (a page link: WebViewTest); a deep link that a signed-out user follows asks them to sign in with a one-time
 * code for the link's phone number first.
 */
package com.lanlatix.user.activity

import android.content.Intent
import com.lanlatix.user.StartedApp
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchExtrasTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aSignedOutUsersDeepLinkAsksForTheOneTimeCodeSignInFirst() {
        val deepLink = """{"network_effect": true, "phone": "8120000001", "booking_id": 1001, "follow_token": "f1"}"""
        val link = Intent(started.app, MainActivity::class.java).putExtra("deep_link_value", deepLink)
        val home = started.open(link) as MainActivity
        assertNotNull(home.supportFragmentManager.findFragmentByTag("SignInViaOtpDialogFragment"))
    }
}
