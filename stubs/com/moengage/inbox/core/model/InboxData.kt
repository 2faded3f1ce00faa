/*
 * Stand-ins for MoEngage's inbox model (the MoEngage SDK is not served by the registry): the inbox
 * holds messages, each with its campaign, text, optional image, the navigation to take when it is
 * opened, and the push data it came from.
 */
package com.moengage.inbox.core.model

import com.moengage.inbox.core.model.actions.NavigationAction
import org.json.JSONObject

class InboxData(val inboxMessages: List<InboxMessage>)

class InboxMessage(
    val campaignId: String,
    val textContent: TextContent,
    val mediaContent: MediaContent?,
    val action: List<NavigationAction>,
    val payload: JSONObject
)

class TextContent(val title: String, val message: String)

class MediaContent(val url: String)
