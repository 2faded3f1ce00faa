/*
 * Logs exceptions that the app catches and carries on from: each goes to logcat at error level under
 * the caller's tag, with its stack trace. Kotlin calls Logger.e, Java Logger.Companion.e.
 */
package com.lanlatix.user.utils

import android.util.Log

class Logger {
    companion object {
        fun e(tag: String, throwable: Throwable?) {
            Log.e(tag, throwable?.message ?: throwable?.javaClass?.name ?: "", throwable)
        }
    }
}
