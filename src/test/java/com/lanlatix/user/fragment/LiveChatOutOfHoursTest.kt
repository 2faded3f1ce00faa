/*
 * A signed-in customer asks for live chat from the location search outside support's working hours (a
 * checked mistake of customer support): the app shows the opening hours instead of opening the chat.
 */
package com.lanlatix.user.fragment

import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.searchFromPickupRow
import com.lanlatix.user.activity.signedInHome
import com.lanlatix.user.dialog.HotlineOutOfServiceHoursDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LiveChatOutOfHoursTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun liveChatOutsideWorkingHoursShowsTheOpeningHours() {
        // Support opens two hours from now, every day of the week.
        val opens = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24
        started.server.store.settings.addProperty("show_contact_cs_autocomplete_result", true)
        started.server.store.settings.add("cs_working_hours", JsonArray().apply {
            listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun").forEach { day ->
                add(JsonObject().apply {
                    addProperty("date", day)
                    addProperty("from", "$opens:00")
                    addProperty("to", "${(opens + 1) % 24}:00")
                })
            }
        })
        val home = started.signedInHome("ana@example.com", "secret123")
        val (_, search) = started.searchFromPickupRow(home, "Monas")

        search.requireView().findViewById<View>(R.id.llContactCs).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is HotlineOutOfServiceHoursDialog)
    }
}
