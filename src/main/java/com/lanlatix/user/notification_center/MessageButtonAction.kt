/*
 * One button of a MoEngage inbox message, as its gcm_actions list gives it: the button's title, a
 * deep link (uri), or extras naming a web page (gcm_webUrl) or a screen of the app (screen).
 * getListMessagesFromDataMoe turns each into a "button" MessageAction.
 */
package com.lanlatix.user.notification_center

data class MessageButtonAction(
    val actionTitle: String = "",
    val uri: String? = null,
    val extras: Map<String, String>? = null,
)
