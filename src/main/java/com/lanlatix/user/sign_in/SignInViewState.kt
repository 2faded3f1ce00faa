/*
 * What the sign-in screen shows while SignInViewModel signs in: the progress HUD (Loading), nothing
 * more once the token came back (SignInSuccess), or the error dialog for the server's error.
 */
package com.lanlatix.user.sign_in

import com.lanlatix.user.model.CommonErrorModel

sealed class SignInViewState {
    object Idle : SignInViewState()

    object Loading : SignInViewState()

    object SignInSuccess : SignInViewState()

    data class Error(val error: CommonErrorModel) : SignInViewState()
}
