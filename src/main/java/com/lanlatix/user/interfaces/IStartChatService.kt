/*
 * Starts the chat with the booking's driver, or with its fleet partner when isFleetPartner is set.
 */
package com.lanlatix.user.interfaces

fun interface IStartChatService {
    fun onStartTwilioChatService(isFleetPartner: Boolean)
}
