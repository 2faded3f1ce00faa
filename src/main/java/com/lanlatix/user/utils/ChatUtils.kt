/*
 * Unread counts of the app's two chats: support chat (Freshchat) and the booking chats with the
 * driver or fleet (Twilio conversations, each wrapped in a ChannelModel). The SDKs answer
 * asynchronously, so each count comes back through a callback, or, for the support chat's badge,
 * through BaseObservable as OBSERVER_NOTIFY_UNREAD_MESSAGE_FRESHCHAT with the count as an Int.
 */
package com.lanlatix.user.utils

import android.content.Context
import com.freshchat.consumer.sdk.Freshchat
import com.lanlatix.user.chat.ChannelModel
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.ErrorInfo

object ChatUtils {

    /** Tells every registered badge (dialogs, top bars) the support chat's unread count. */
    @JvmStatic
    fun getUnreadMessageCount(freshchat: Freshchat) {
        freshchat.getUnreadCountAsync { count ->
            BaseObservable.getInstance().setNotifyObservers(count, "OBSERVER_NOTIFY_UNREAD_MESSAGE_FRESHCHAT")
        }
    }

    /** The support chat's unread count for the one caller that asks. */
    fun getCSUnreadMessageCount(context: Context, callback: (Int) -> Unit) {
        Freshchat.getInstance(context).getUnreadCountAsync { count -> callback(count) }
    }

    /** null when the conversation can't tell its count. */
    fun getTwilioUnreadMessageCount(channel: ChannelModel, callback: (Long?) -> Unit) {
        channel.conversation.getUnreadMessagesCount(object : CallbackListener<Long> {
            override fun onSuccess(result: Long?) = callback(result)

            override fun onError(errorInfo: ErrorInfo) = callback(null)
        })
    }
}
