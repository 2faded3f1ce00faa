/*
 * Job 4, sign up: from the sign-in screen the user opens the sign-up form and fills it in, the terms agreed;
 * a phone number that is taken is refused with the server's reason, and with a new one the server creates the account
 * and the app, signed in as the new customer, restarts on the home screen.
 */
package com.lanlatix.user.ui.signup

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.activity.SignInActivity
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aNewCustomerSignsUpAndReachesTheHomeScreen() {
        val home = started.launch()
        val signIn = started.open(Intent(home, SignInActivity::class.java)) as SignInActivity
        signIn.findViewById<View>(R.id.sign_in_btnSignUp).performClick()
        started.settle()
        val form = signIn.supportFragmentManager.fragments.filterIsInstance<UserSignUpDialog>().single().requireView()
        form.findViewById<EditText>(R.id.sign_up_editFirstName).setText("Carla")
        form.findViewById<EditText>(R.id.sign_up_editLastName).setText("Reyes")
        // Ana's phone number first, typed with Indonesia's dial code, which the field turns into the country.
        form.findViewById<EditText>(R.id.sign_up_editPhone).apply { requestFocus(); setText("+628120000001") }
        form.findViewById<EditText>(R.id.sign_up_editEmail).setText("carla")
        form.findViewById<EditText>(R.id.sign_up_editPassword).setText("secret789")
        form.findViewById<View>(R.id.sign_up_btnSignUp).performClick()
        started.settle()
        assertEquals("Email or phone has already been taken", ShadowToast.getTextOfLatestToast())

        form.findViewById<EditText>(R.id.sign_up_editPhone).apply { requestFocus(); setText("8120000003") }
        form.findViewById<View>(R.id.sign_up_btnSignUp).performClick()

        assertEquals(MainActivity::class.java.name, started.settle()?.component?.className)
        val created = started.server.store.customers.single { it.get("email").asString == "carla@gmail.com" }
        assertTrue(created.get("phone").asString.endsWith("8120000003"))
        assertEquals("carla@gmail.com", DSharedPref.UserData.customer?.email)
    }
}
