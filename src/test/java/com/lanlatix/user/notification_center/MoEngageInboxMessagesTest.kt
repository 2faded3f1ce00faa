/*
 * A MoEngage campaign push lands in MoEngage's inbox and, for the notification center, becomes one
 * message: the campaign's title and text, its tags, the push's own target as the default action
 * and each of its buttons (gcm_actions) as a button action of the right kind; a message of another
 * campaign is left out.
 */
package com.lanlatix.user.notification_center

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.inbox.core.MoEInboxHelper
import com.moengage.inbox.core.listener.OnMessagesAvailableListener
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoEngageInboxMessagesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun campaignPushBecomesOneNotificationCenterMessage() {
        Hawk.init(context).build()
        val push = mapOf(
            "gcm_campaign_id" to "spring-sale",
            "gcm_title" to "Spring sale",
            "gcm_alert" to "10% off your next booking",
            "uri" to "lanlatix://promo",
            "moe_cid_attr" to """{"moe_campaign_tags":["promo"]}""",
            "gcm_actions" to """[{"actionTitle":"Book now","uri":"lanlatix://book"},""" +
                """{"actionTitle":"Read more","extras":{"gcm_webUrl":"https://example.com/sale"}}]"""
        )
        MoEFireBaseHelper.getInstance().passPushPayload(context, push)
        MoEFireBaseHelper.getInstance().passPushPayload(context, push + ("gcm_campaign_id" to "other"))

        var messages: List<MessageItemModel>? = null
        MoEInboxHelper.getInstance().fetchAllMessagesAsync(context, OnMessagesAvailableListener {
            messages = getListMessagesFromDataMoe(it?.inboxMessages, "spring-sale")
        })
        shadowOf(Looper.getMainLooper()).idle()

        val message = messages!!.single()
        assertEquals("Spring sale", message.title)
        assertEquals("10% off your next booking", message.message)
        assertEquals(listOf("promo"), message.tags)
        assertEquals(
            listOf(
                MessageAction("default", "deep_link", "lanlatix://promo"),
                MessageAction("button", "deep_link", "lanlatix://book", "Book now"),
                MessageAction("button", "rich_landing", "https://example.com/sale", "Read more"),
            ),
            message.action
        )
        assertEquals(true, message.isExistButton())
    }
}
