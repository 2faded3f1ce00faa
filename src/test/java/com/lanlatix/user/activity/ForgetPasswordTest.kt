/*
 * Job 6, forgot password: from the sign-in screen the user asks for a reset link for their phone number; the
 * replacement server finds the account and the screen confirms it.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ForgetPasswordTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aResetLinkIsSentForTheTypedPhoneNumber() {
        val home = started.launch()
        val signIn = started.open(Intent(home, SignInActivity::class.java))
        signIn.findViewById<View>(R.id.sign_in_btnForget).performClick()
        val screen = started.open(started.settle()!!) as ForgetPasswordActivity
        screen.findViewById<EditText>(R.id.editPhone).setText("+628120000001")
        screen.findViewById<View>(R.id.forget_password_btnNewPassword).performClick()
        started.settle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("8120000001", DSharedPref.latestLoginName)
    }
}
