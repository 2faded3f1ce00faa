/*
 * Job 15, the rate-the-app prompt: when the server's settings ask for ratings, a signed-in customer is asked on
 * the home screen; "No thanks" tells the server the customer has answered and keeps the prompt away.
 */
package com.lanlatix.user.activity

import android.view.View
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RateAppPromptTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun noThanksIsSentToTheServerAndStopsThePrompt() {
        started.signIn("ana@example.com", "secret123")
        val home = started.launch()
        val noThanks = ArrayList<View>()
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            val text = home.getString(R.string.my_lanlatix_msg_rate_popup_rate_btn_no)
            it.window!!.decorView.findViewsWithText(noThanks, text, View.FIND_VIEWS_WITH_TEXT)
        }
        noThanks.single().performClick()
        started.settle()

        assertTrue(started.server.store.customer(1)!!.get("has_rated_app").asBoolean)
        assertEquals("1", DSharedPref.LaunchTime.notShowRateDialog)
    }
}
