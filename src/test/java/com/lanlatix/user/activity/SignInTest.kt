/*
 * Job 1, sign in with a login and password: the sign-in screen, opened over the home screen, signs a seeded
 * customer in against the replacement server and hands the result back; a wrong password before it shows the
 * server's message and stores nothing.
 */
package com.lanlatix.user.activity

import com.lanlatix.user.StartedApp
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aWrongPasswordShowsTheServersMessageAndTheRightOneSignsTheCustomerIn() {
        val refused = started.signIn("ana@example.com", "wrong-password")
        assertFalse(DSharedPref.UserData.isLoggedIn)
        assertEquals("Invalid login or password.", (ShadowDialog.getLatestDialog() as CommonDialog).message)
        assertFalse(refused.isFinishing)

        val screen = started.signIn("ana@example.com", "secret123")
        assertTrue(DSharedPref.UserData.isLoggedIn)
        assertEquals("ana@example.com", DSharedPref.UserData.customer?.email)
        assertTrue(screen.isFinishing)
    }
}
