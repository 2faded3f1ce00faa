/*
 * Job 2, sign in with Google or Facebook. The SDKs can't sign anyone in here, so each test starts where the SDK
 * hands the app its result (BaseActivity.signInViaSocial, after the Google button set up the login callback):
 * a known e-mail signs the customer in, an unknown one opens the sign-up form filled with the social details.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.ui.signup.UserSignUpDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    private fun signInWithGoogle(email: String, first: String, last: String): SignInActivity {
        val home = started.launch()
        val screen = started.open(Intent(home, SignInActivity::class.java)) as SignInActivity
        screen.findViewById<View>(R.id.sign_in_btn_google_login).performClick()
        screen.signInViaSocial(email, "google-id-token", first, last, "google")
        started.settle()
        return screen
    }

    @Test
    fun anUnknownGoogleAccountOpensTheSignUpFormAndAKnownOneSignsTheCustomerIn() {
        val unknown = signInWithGoogle("dewi@example.com", "Dewi", "Lestari")
        assertFalse(DSharedPref.UserData.isLoggedIn)
        val form = unknown.supportFragmentManager.fragments.filterIsInstance<UserSignUpDialog>().single().requireView()
        assertEquals("Dewi", form.findViewById<EditText>(R.id.sign_up_editFirstName).text.toString())

        val screen = signInWithGoogle("ana@example.com", "Ana", "Cruz")
        assertEquals("ana@example.com", DSharedPref.UserData.customer?.email)
        assertTrue(screen.isFinishing)
    }
}
