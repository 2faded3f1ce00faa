/*
 * Job 3, sign in with a one-time SMS code: the OTP dialog's view model asks the server for a code for the typed
 * phone number, sends back the code the server texted, and signs the customer in. (The dialog is a Compose
 * screen that only edits these fields, so the test drives the view model the app's Koin graph hands it.)
 */
package com.lanlatix.user.network_effect.view_model

import com.lanlatix.user.StartedApp
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInViaOtpTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theTextedCodeSignsTheCustomerIn() {
        val home = started.launch()
        val viewModel = GlobalContext.get().get<SignInViaOtpViewModel>()
        viewModel.setSelectedCountryCode(home, "id")
        viewModel.phoneNumber = "8120000002"
        viewModel.callApiGetOtp(home)
        started.settle()
        assertEquals(SignInViaOtpViewState.GetOtpSuccess, viewModel.state.value)

        viewModel.otpCode = started.server.store.otpCodes["+628120000002"]!!
        viewModel.callApiSignInViaOtp(home)
        started.settle()
        assertEquals(SignInViaOtpViewState.SignInSuccess, viewModel.state.value)
        assertTrue(DSharedPref.UserData.isLoggedIn)
        assertEquals("budi@example.com", DSharedPref.UserData.customer?.email)
    }
}
