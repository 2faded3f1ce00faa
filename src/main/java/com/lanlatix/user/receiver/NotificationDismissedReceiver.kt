/*
 * Hears that the user swiped a chat notification away (FCMMessagingService sets it as the
 * notification's delete intent, with BUNDLE_CHAT_CHANNEL). The chat notification lists every
 * message piled up since the last one was read, so dismissing it starts that pile afresh, as
 * opening the chat does.
 */
package com.lanlatix.user.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanlatix.user.chat.BasicChatClient

class NotificationDismissedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getBooleanExtra("BUNDLE_CHAT_CHANNEL", false)) {
            BasicChatClient.driverMessagesReceivedList?.clear()
            BasicChatClient.fleetMessagesReceivedList?.clear()
        }
    }
}
