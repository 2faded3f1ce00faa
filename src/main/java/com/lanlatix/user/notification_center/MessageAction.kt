/*
 * What a notification-centre message does when tapped ("default") or offers as a button: where it
 * navigates (a deep link or a rich landing page) and, for a button, its label.
 */
package com.lanlatix.user.notification_center

data class MessageAction(
    val actionType: String? = null,
    val navigationType: String? = null,
    val value: String? = null,
    val label: String? = null
)
