/*
 * Job 5, verify the phone number with the SMS passcode: a customer whose number is not confirmed yet signs in,
 * is sent to the passcode screen, asks for the code again once Resend code shows, types the code the server
 * texted, and lands signed in on the home screen.
 */
package com.lanlatix.user.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.gson.JsonNull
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PassCodeTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theSmsCodeConfirmsThePhoneAndOpensTheHomeScreen() {
        val ana = started.server.store.customer(1)!!
        ana.add("sms_confirmed_at", JsonNull.INSTANCE)
        val signIn = started.signIn("ana@example.com", "secret123")
        val passCode = shadowOf(signIn).nextStartedActivityForResult.intent
        assertEquals(PassCodeActivity::class.java.name, passCode.component?.className)

        val screen = started.open(passCode)
        assertFalse(DSharedPref.UserData.isLoggedIn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val resend = screen.findViewById<View>(R.id.btnResendSMS)
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        started.settle()
        screen.findViewById<EditText>(R.id.verification_txt_hidden_code).setText(started.server.store.smsCodes[1])
        val home = started.settle()
        assertEquals(MainActivity::class.java.name, home?.component?.className)
        assertTrue(DSharedPref.UserData.isLoggedIn)
        assertFalse(ana.get("sms_confirmed_at").isJsonNull)
    }
}
