/*
 * What a notification-centre message does when tapped ("default") or offers as a button: where it
 * navigates (a deep link or a rich landing page, whose address is value) and, for a button, its
 * label. A push's "action" list comes in the same shape.
 */
package com.lanlatix.user.notification_center

data class MessageAction(
    val actionType: String? = null,
    val navigationType: String? = null,
    val value: String? = null,
    val label: String = ""
)
