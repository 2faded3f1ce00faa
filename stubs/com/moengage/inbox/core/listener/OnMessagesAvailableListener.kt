/*
 * Stand-in for MoEngage's inbox answer (the MoEngage SDK is not served by the registry): the inbox
 * as it stands, given on the main thread.
 */
package com.moengage.inbox.core.listener

import com.moengage.inbox.core.model.InboxData

fun interface OnMessagesAvailableListener {
    fun onMessagesAvailable(inboxData: InboxData?)
}
