/*
 * Steps of the sign-in by SMS code that SignInViaOtpDialogFragment follows: waiting for input
 * (Loaded), a code request running (Loading), a code sent (GetOtpSuccess), signed in (SignInSuccess).
 */
package com.lanlatix.user.network_effect.view_model

sealed class SignInViaOtpViewState {
    object Loaded : SignInViaOtpViewState()

    object Loading : SignInViaOtpViewState()

    object GetOtpSuccess : SignInViaOtpViewState()

    object SignInSuccess : SignInViaOtpViewState()
}
