/*
 * The sign-up dialog's Facebook and Google buttons, handed to the screen that signs in. The
 * Facebook press comes with the dialog's hidden LoginButton when the host signs in through it, or
 * without it when the host clicks its own.
 */
package com.lanlatix.user.ui.signup

import com.facebook.login.widget.LoginButton

interface SocialClickCallBack {
    fun onFacebookClick(signInBtnFacebookLoginGone: LoginButton)
    fun onFacebookClick()
    fun onGmailClick()
}
