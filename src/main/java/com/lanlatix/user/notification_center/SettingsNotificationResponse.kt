/*
 * Holds an optional read timestamp and unread count, both defaulting to null.
 */
package com.lanlatix.user.notification_center

data class SettingsNotificationResponse(
    val readTimestamp: Long? = null,
    val unreadNumber: Int? = null,
)
