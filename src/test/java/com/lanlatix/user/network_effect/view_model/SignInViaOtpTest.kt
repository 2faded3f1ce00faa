/*
 * Job 3, sign in with a one-time SMS code: a signed-out customer follows a link to the home screen, which opens
 * the OTP dialog with the link's phone and the country the app detected; the dialog asks the server for a code,
 * sends back the code texted to the customer's number, signs the customer in and closes. (The dialog is a Compose
 * screen that only edits its view model's fields, so the test drives the dialog's own view model.)
 */
package com.lanlatix.user.network_effect.view_model

import android.content.Intent
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.network_effect.dialog.SignInViaOtpDialogFragment
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInViaOtpTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theCodeTextedToTheLinksPhoneSignsTheCustomerIn() {
        started.launch()
        val link = Intent(started.app, MainActivity::class.java)
            .putExtra("deep_link_value", """{"network_effect":true,"phone":"8120000001"}""")
        val home = started.open(link) as MainActivity
        val dialog = home.supportFragmentManager.findFragmentByTag("SignInViaOtpDialogFragment") as SignInViaOtpDialogFragment
        val viewModel = dialog.getViewModel<SignInViaOtpViewModel>()
        viewModel.callApiGetOtp(home)
        started.settle()

        viewModel.otpCode = started.server.store.otpCodes["+628120000001"]!!
        viewModel.onClickOnTrackMyDelivery(home)
        started.settle()
        assertTrue(DSharedPref.UserData.isLoggedIn)
        assertEquals("ana@example.com", DSharedPref.UserData.customer?.email)
        assertNull(home.supportFragmentManager.findFragmentByTag("SignInViaOtpDialogFragment"))
    }
}
