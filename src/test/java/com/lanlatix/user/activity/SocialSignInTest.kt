/*
 * Job 2, sign in with Google or Facebook. The SDKs can't sign anyone in here, so each test starts where the SDK
 * hands the app its result (BaseActivity.signInViaSocial, after the button set up the login callback): a known
 * e-mail from Facebook signs the customer in and closes the sign-in screen; an unknown one from Google opens the
 * sign-up form filled with the social details, which, given a phone, makes the account, keeps the new customer
 * as the one signed in and closes.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lanlatix.stubserver.str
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

    private fun signInWith(button: Int, provider: String, email: String, first: String, last: String): SignInActivity {
        val home = started.launch()
        val screen = started.open(Intent(home, SignInActivity::class.java)) as SignInActivity
        screen.findViewById<View>(button).performClick()
        started.settle() // the SDK's own screen is asked for; it hands back this:
        screen.signInViaSocial(email, "$provider-token", first, last, provider)
        started.settle()
        return screen
    }

    @Test
    fun anUnknownGoogleAccountSignsUpFromTheFilledFormAndAKnownFacebookOneSignsTheCustomerIn() {
        val unknown = signInWith(R.id.sign_in_btn_google_login, "google", "rina.w@example.com", "Rina", "Wulandari")
        assertFalse(DSharedPref.UserData.isLoggedIn)
        val form = unknown.supportFragmentManager.fragments.filterIsInstance<UserSignUpDialog>().single().requireView()
        assertEquals("Rina", form.findViewById<EditText>(R.id.sign_up_editFirstName).text.toString())
        form.findViewById<EditText>(R.id.sign_up_editPhone).setText("8120000055")
        form.findViewById<View>(R.id.sign_up_btnSignUp).performClick()
        started.settle()

        assertEquals("Wulandari", started.server.store.findByLogin("rina.w@example.com")?.str("last_name"))
        assertEquals("rina.w@example.com", DSharedPref.UserData.customer?.email)
        assertTrue(unknown.supportFragmentManager.fragments.none { it is UserSignUpDialog })

        val screen = signInWith(R.id.sign_in_btn_facebook_login, "facebook", "ana@example.com", "Ana", "Cruz")
        assertEquals("ana@example.com", DSharedPref.UserData.customer?.email)
        assertTrue(screen.isFinishing)
    }
}
