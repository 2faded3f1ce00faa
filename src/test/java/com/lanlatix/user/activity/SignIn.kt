/*
 * Signs a customer in as a signed-out user does, for the tests of the jobs that start signed in.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import org.robolectric.Robolectric

/** Signs [login] in through the sign-in screen opened over the home screen, or by the [request] a screen sent for it. */
internal fun StartedApp.signIn(login: String, password: String, request: Intent? = null): SignInActivity {
    val screen = Robolectric.buildActivity(SignInActivity::class.java, request ?: Intent(launch(), SignInActivity::class.java)).setup().get()
    screen.findViewById<EditText>(R.id.sign_in_editEmail).setText(login)
    screen.findViewById<EditText>(R.id.sign_in_editPassword).setText(password)
    screen.findViewById<View>(R.id.sign_in_btnSignIn).performClick()
    settle()
    return screen
}
