/*
 * Hears how a sign-in that a screen asked BaseActivity for ended: through the login sheet, a
 * social account, or SignInActivity started for a result (onLoginSuccessWithFlag hands back that
 * result as it came). Only success must be handled, so a screen may pass a lambda for it.
 */
package com.lanlatix.user.activity

import android.content.Intent

fun interface LoginCallback {
    fun onLoginSuccess()
    fun onLoginFailure() {}
    fun onLoginSuccessWithFlag(resultCode: Int, requestCode: Int, data: Intent?) {}
}
