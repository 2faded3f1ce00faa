/*
 * The chat screen's Twilio callbacks: a request's answer goes to the onSuccess given (or to an
 * override), and a failure is logged when the caller gives no onError of its own.
 */
package com.lanlatix.user.chat

import com.lanlatix.user.utils.Logger
import com.twilio.conversations.CallbackListener
import com.twilio.conversations.ErrorInfo

open class ChatCallbackListener<T>(onSuccess: ((T) -> Unit)? = null) : CallbackListener<T> {
    private val success = onSuccess

    override fun onSuccess(result: T) {
        success?.invoke(result)
    }

    override fun onError(errorInfo: ErrorInfo) {
        Logger.e("ChatCallbackListener", Exception(errorInfo.toString()))
    }
}
