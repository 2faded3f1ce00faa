/*
 * Signs in with a one-time SMS code, opened from a network-effect deep link with the phone it
 * carried. Its Compose screen edits SignInViaOtpViewModel's fields: the country and phone, a
 * button that asks for a code (counting down until another may be asked for), the code, and a
 * password when the server wants one to be set; the track-my-delivery button checks them and
 * signs in. When the view model reports SignInSuccess, the caller's callback runs.
 */
package com.lanlatix.user.network_effect.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.network_effect.BaseTextField
import com.lanlatix.user.network_effect.BaseTextFieldWithTextRange
import com.lanlatix.user.network_effect.BasicGreenButton
import com.lanlatix.user.network_effect.ProgressDialog
import com.lanlatix.user.network_effect.view_model.SignInViaOtpViewModel
import com.lanlatix.user.network_effect.view_model.SignInViaOtpViewState
import com.lanlatix.user.storage.DSharedPref
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The phone passed here is read only when the dialog is first created, to pre-fill the form; a
 * null phone leaves the phone field for the customer to fill.
 */
class SignInViaOtpDialogFragment(private val phone: String? = null) : DialogFragment() {

    private val viewModel: SignInViaOtpViewModel by viewModel()
    /**
     * Null until setCallBackSignInSuccess runs; the state collector invokes it with a safe call,
     * so a sign-in that succeeds before a callback is set does nothing here.
     */
    private var onSignInSuccess: (() -> Unit)? = null

    fun setCallBackSignInSuccess(callback: () -> Unit) {
        onSignInSuccess = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LanlatixCustomDialogStyle)
        // Only on a first creation: the view model survives a configuration change, so a restored
        // dialog keeps the country and phone the customer already entered instead of resetting
        // them.
        if (savedInstanceState == null) {
            // A signed-out customer has no country yet: the one detected from the settings stands in.
            viewModel.setSelectedCountryCode(requireContext(), MainApplication.country_code.ifEmpty { DSharedPref.backupCountryCode })
            // The phone is stored in the field before preFillPhone gets it, so both start from the
            // same value.
            phone?.let {
                viewModel.phoneNumber = it
                viewModel.preFillPhone(requireContext(), it)
            }
        }
        // Collected in the fragment's lifecycle scope from onCreate on; only SignInSuccess
        // triggers the callback, while Loaded, Loading and GetOtpSuccess are ignored here.
        lifecycleScope.launch {
            viewModel.state.collect { if (it is SignInViaOtpViewState.SignInSuccess) onSignInSuccess?.invoke() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { SignInViaOtpScreen() } }

    @Composable
    private fun SignInViaOtpScreen() {
        // Captured once so the click handlers below can hand a Context to the view model calls.
        val context = requireContext()
        Column(Modifier.fillMaxWidth().padding(20.dp)) {
            Text(stringResource(R.string.txt_sign_in_via_otp_title), Modifier.padding(bottom = 12.dp))
            Row(Modifier.fillMaxWidth()) {
                Text(
                    "+" + viewModel.selectedCountryCode,
                    Modifier.clickable { viewModel.onSelectCountry(context) }.padding(end = 8.dp)
                )
                // The number is written before onPhoneNumberChange runs, so the handler sees the
                // new text.
                BaseTextField(
                    value = viewModel.phoneNumber,
                    placeholderText = stringResource(R.string.txt_phone_require),
                    onValueChange = {
                        viewModel.phoneNumber = it
                        viewModel.onPhoneNumberChange()
                    }
                )
            }
            // Doubles as the countdown: with timeRemaining at 45 the label reads 45, and only at 0
            // or below does it show the get-code text; the click goes to callApiGetOtp in either
            // case.
            BasicGreenButton(
                onClick = { viewModel.callApiGetOtp(context) },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                text = if (viewModel.timeRemaining > 0) viewModel.timeRemaining.toString()
                else stringResource(R.string.txt_get_otp_code)
            )
            // otpValue keeps the text with its selection for the field, otpCode only the plain
            // text; both are set on every change so they stay in step.
            BaseTextFieldWithTextRange(
                placeholderText = stringResource(R.string.txt_title_verify_code),
                value = viewModel.otpValue,
                onValueChange = {
                    viewModel.otpValue = it
                    viewModel.otpCode = it.text
                }
            )
            // Shown only when the view model says a password must be set; the input is masked on
            // screen but stored as typed.
            if (viewModel.shouldSetPassword()) {
                BaseTextField(
                    value = viewModel.password,
                    placeholderText = stringResource(R.string.txt_change_password),
                    onValueChange = { viewModel.password = it },
                    visualTransformation = PasswordVisualTransformation()
                )
            }
            // The checks and the sign-in itself happen in onClickOnTrackMyDelivery; success comes
            // back through the state collector started in onCreate.
            BasicGreenButton(
                onClick = { viewModel.onClickOnTrackMyDelivery(context) },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                text = stringResource(R.string.txt_track_my_delivery)
            )
        }
        // Driven by needShowProgressDialog and placed outside the form's Column.
        ProgressDialog(viewModel.needShowProgressDialog)
    }
}
