/*
 * Job 8, edit profile: the signed-in customer's new name, business, e-mail, phone and avatar go to the server
 * through the app's profile view model (its screen is the React-Native profile, which is not in the tree).
 */
package com.lanlatix.user.ui.editProfile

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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theSignedInCustomersNewDetailsReachTheServer() {
        started.signIn("ana@example.com", "secret123")
        val avatar = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        val viewModel = GlobalContext.get().get<EditProfileViewModel>()
        val result = runBlocking {
            viewModel.updateCustomerInfo("Anna", "Cruz", "Cruz Trading", "anna@example.com", "+628120000009", avatar).last()
        }
        assertTrue(result.toString(), result is ResultWrapper.Success)
        val stored = started.server.store.customer(1)!!
        assertEquals("Anna Cruz", stored.get("name").asString)
        assertEquals("anna@example.com", stored.get("email").asString)
    }
}
