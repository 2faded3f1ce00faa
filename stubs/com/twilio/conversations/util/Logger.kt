/*
 * Stand-in for Twilio Conversations' logger (not served by the registry): debug lines to logcat,
 * tagged with the class that asked for the logger.
 */
package com.twilio.conversations.util

import android.util.Log
import kotlin.reflect.KClass

class Logger private constructor(private val tag: String) {
    fun d(message: String) {
        Log.d(tag, message)
    }

    companion object {
        @JvmStatic
        fun getLogger(owner: KClass<*>) = Logger(owner.java.simpleName)
    }
}
