/*
 * Stand-in for the MoEngage inbox (the MoEngage SDK is not served by the registry; its service can't
 * be reached). It keeps in memory each campaign push MoEFireBaseHelper hands it, made into an inbox
 * message from the push data: "gcm_campaign_id", title "gcm_title", text "gcm_alert", image
 * "gcm_image_url", and where it leads: a web page ("gcm_webUrl"), else a deep link ("uri"), else a
 * screen ("screen"), the keys the app's own push buttons use. The navigation carries every data
 * pair, with "moe_notification_posted_time" set to the arrival time in milliseconds and
 * "moe_cid_attr" (the campaign's attributes, JSON) kept or made empty.
 */
package com.moengage.inbox.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.moengage.inbox.core.listener.OnMessagesAvailableListener
import com.moengage.inbox.core.model.InboxData
import com.moengage.inbox.core.model.InboxMessage
import com.moengage.inbox.core.model.MediaContent
import com.moengage.inbox.core.model.TextContent
import com.moengage.inbox.core.model.actions.NavigationAction
import com.moengage.inbox.core.model.enums.NavigationType
import org.json.JSONObject

class MoEInboxHelper private constructor() {
    private val messages = mutableListOf<InboxMessage>()

    fun fetchAllMessagesAsync(context: Context, listener: OnMessagesAvailableListener) {
        val inbox = InboxData(synchronized(messages) { messages.toList() })
        Handler(Looper.getMainLooper()).post { listener.onMessagesAvailable(inbox) }
    }

    internal fun addMessage(data: Map<String, String>) {
        val (type, value) = when {
            !data["gcm_webUrl"].isNullOrEmpty() -> NavigationType.RICH_LANDING to data["gcm_webUrl"]
            !data["uri"].isNullOrEmpty() -> NavigationType.DEEP_LINK to data["uri"]
            else -> NavigationType.SCREEN_NAME to data["screen"]
        }
        val pairs = LinkedHashMap<String, Any>(data)
        pairs["moe_notification_posted_time"] = System.currentTimeMillis()
        pairs.getOrPut("moe_cid_attr") { "{}" }
        val message = InboxMessage(
            campaignId = data["gcm_campaign_id"] ?: "",
            textContent = TextContent(data["gcm_title"] ?: "", data["gcm_alert"] ?: ""),
            mediaContent = data["gcm_image_url"]?.let { MediaContent(it) },
            action = listOf(NavigationAction(type, value ?: "", pairs)),
            payload = JSONObject(data)
        )
        synchronized(messages) { messages.add(message) }
    }

    companion object {
        private val shared by lazy { MoEInboxHelper() }

        @JvmStatic
        fun getInstance() = shared
    }
}
