/*
 * Job 7, change password: the signed-in customer's new password, given with the current one, replaces it on the
 * server; a wrong current password changes nothing. The screen is not in the tree, so the test starts at the
 * view model over the app's own customer repository.
 */
package com.lanlatix.user.ui.editPassword

import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.signIn
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    private fun change(old: String, new: String) = runBlocking {
        started.signIn("ana@example.com", "secret123")
        ChangePasswordViewModel(GlobalContext.get().get()).updatePassword(old, new).last()
    }

    @Test
    fun theNewPasswordReplacesTheCurrentOne() {
        val result = change("secret123", "better456")
        assertTrue(result.toString(), result is ResultWrapper.Success)
        assertEquals("better456", started.server.store.customer(1)!!.get("password").asString)
    }

    @Test
    fun aWrongCurrentPasswordChangesNothing() {
        val result = change("not-mine", "better456")
        assertTrue(result.toString(), result !is ResultWrapper.Success)
        assertEquals("secret123", started.server.store.customer(1)!!.get("password").asString)
    }
}
