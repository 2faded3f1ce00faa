/*
 * The app's one chat client. login asks the app's server for a chat token (ChatRepository), then makes
 * the Conversations client with it; chat screens then open conversations through chatClient. The
 * companion keeps the chat messages that push notifications pile up, per sender, until a chat screen
 * is opened and clears them.
 */
package com.lanlatix.user.chat

import android.content.Context
import com.lanlatix.user.data.chat.ChatRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BasicChatClient(private val context: Context) : KoinComponent {

    interface LoginListener {
        fun onLoginStarted()
        fun onLoginFinished()
        fun onLoginError(errorMessage: String)
        fun onLogoutFinished()
    }

    private val chatRepository: ChatRepository by inject()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Null until a login succeeds, and again after shutdown. */
    var chatClient: ConversationsClient? = null
        private set

    private var lastListener: LoginListener? = null

    fun login(listener: LoginListener?) {
        lastListener = listener
        listener?.onLoginStarted()
        scope.launch {
            val result = chatRepository.getTwillioChatToken()
            val token = (result as? ResultWrapper.Success)?.value?.data?.token
            if (token.isNullOrEmpty()) {
                listener?.onLoginError(result.toString())
                return@launch
            }
            ConversationsClient.create(context, token, object : CallbackListener<ConversationsClient> {
                override fun onSuccess(client: ConversationsClient) {
                    chatClient = client
                    listener?.onLoginFinished()
                }

                override fun onError(errorInfo: ErrorInfo) {
                    listener?.onLoginError(errorInfo.message.orEmpty())
                }
            })
        }
    }

    fun shutdown() {
        chatClient?.shutdown()
        chatClient = null
        lastListener?.onLogoutFinished()
        lastListener = null
    }

    companion object {
        var driverMessagesReceivedList: MutableList<String>? = null
        var fleetMessagesReceivedList: MutableList<String>? = null
    }
}
