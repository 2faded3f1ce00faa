/*
 * The choices of the login bottom sheet (UserSignUpBottomSheetDialog): sign in with Facebook
 * (through the sheet's hidden LoginButton) or Google, create an account, or log in with a password.
 */
package com.lanlatix.user.dialog

import com.facebook.login.widget.LoginButton

interface BottomSheetOnClickListener {
    fun onFacebookClick(signInBtnFacebookLoginGone: LoginButton)
    fun onFacebookClick()
    fun onGMailClick()
    fun onCreateAccount()
    fun onLogin()
}
