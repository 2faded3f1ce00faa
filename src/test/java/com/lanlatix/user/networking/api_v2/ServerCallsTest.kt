/*
 * The app's own server calls, as the app makes them: the Koin-made Retrofit services and
 * repositories, CustomInterceptor moving each call to the dev build's local server, and
 * BaseRepository turning the reply into a ResultWrapper, here against the replacement server.
 * Signing in checks the stored password; a refused sign-in carries the server's reason to the
 * screen; a company's data asked with a personal token is refused until BaseRepository converts
 * the token and sends the call again.
 */
package com.lanlatix.user.networking.api_v2

import android.content.Context
import com.google.gson.Gson
import androidx.test.core.app.ApplicationProvider
import com.lanlatix.stubserver.StubServer
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.customer.NewAuthenticationRepository
import com.lanlatix.user.data.services.ServicesRepository
import com.lanlatix.user.model.Customer
import com.lanlatix.user.storage.DSharedPref
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ServerCallsTest {
    private val server = StubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val auth get() = KoinJavaComponent.get<NewAuthenticationRepository>(NewAuthenticationRepository::class.java)

    @Before
    fun setUp() {
        DSharedPref.localHostUrl = server.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signInChecksThePasswordAndShowsTheServersReason() = runBlocking {
        val signedIn = auth.signIn("ana@example.com", "secret123") as ResultWrapper.Success
        assertEquals("ana@example.com", signedIn.value.getJSONObject("object").getString("email"))

        val refused = auth.signIn("ana@example.com", "wrong") as ResultWrapper.Failure
        assertEquals(false, refused.isNetworkError)
        val shown = ResponseUtils.getError(context, refused.throwable)
        assertEquals(422, shown.statusCode)
        assertEquals("Invalid login or password.", shown.error)
    }

    @Test
    fun companyDataWithAPersonalTokenConvertsTheTokenAndRetries() = runBlocking {
        val reply = (auth.signIn("budi@example.com", "secret456") as ResultWrapper.Success).value
        val personal = reply.getString("access_token")
        DSharedPref.UserData.accessToken = personal
        // Budi's business account (employ 71, company 7) is the one he chose.
        DSharedPref.UserData.selectedAccountId = 71
        DSharedPref.UserData.saveCustomer(
            Gson().fromJson(reply.getJSONObject("object").toString(), Customer::class.java),
            reSelectCustomerId = true, needUpdateByLastLogin = false
        )
        assertEquals("7", DSharedPref.UserData.currentCompanyId)

        val services = KoinJavaComponent.get<ServicesRepository>(ServicesRepository::class.java)
        val types = services.getServiceType("7", "-6.2", "106.8") as ResultWrapper.Success
        assertTrue(types.value.data!!.isNotEmpty())
        assertNotEquals(personal, DSharedPref.UserData.accessToken)
    }
}
