/*
 * Carries the fields of a push notification payload, each optional with an empty or null default.
 */
package com.lanlatix.user.notification_center

data class NotificationPushModel(
    val title: String? = "",
    val message: String? = "",
    val image: String? = "",
    val action: List<MessageAction>? = null,
    val sound: String? = "",
    val type: String? = "",
    val `object`: PushObject? = null
)

/** The object a notification-center push is about; its payload names no fields of it. */
class PushObject
