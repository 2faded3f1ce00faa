/*
 * Writes tagged log lines only while isEnable is true. Each message is prefixed with the calling
 * file, method and line, read from the current thread's stack. Error and warning levels go through
 * Sentry's logcat adapter, and the other levels go straight to android.util.Log. largeMessage and
 * objectMessage split long text, or an object's Gson JSON, into CHAR_LIMIT-sized pieces logged at
 * debug level.
 */
package com.lanlatix.user.utils

import android.util.Log
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.jvm.JvmStatic

object Dlog {
    /**
     * False by default, so nothing is logged until a caller turns it on.
     */
    var isEnable = false
    private const val TAG = "DLVR_LOG"
    private val CHAR_LIMIT = 2000

    @JvmStatic
    fun e(vararg message: String) {
        if (isEnable) {
            SentryLogcatAdapter.e(TAG, buildLogMsg(message))
        }
    }

    @JvmStatic
    fun w(vararg message: String) {
        if (isEnable) {
            SentryLogcatAdapter.w(TAG, buildLogMsg(message))
        }
    }

    @JvmStatic
    fun i(vararg message: String) {
        if (isEnable) {
            Log.i(TAG, buildLogMsg(message))
        }
    }

    @JvmStatic
    fun d(vararg message: String?) {
        if (isEnable) {
            Log.d(TAG, buildLogMsg(message))
        }
    }

    @JvmStatic
    fun v(vararg message: String) {
        if (isEnable) {
            Log.v(TAG, buildLogMsg(message))
        }
    }

    private fun buildLogMsg(message: Array<out String?>): String {
        // Index 4 is taken as the frame of the code that called e, w, i, d or v. The lower indices
        // belong to the stack capture itself, buildLogMsg and the level method.
        val ste = Thread.currentThread().stackTrace[4]
        val sb = StringBuilder()
        var methodInvoke = ste.methodName
        // When that frame is named invokeSuspend, the loop finds the first deeper frame in the
        // same file and labels its method with "(suspend)".
        if (ste.methodName == "invokeSuspend") {
            for (i in 5 until Thread.currentThread().stackTrace.size) {
                if(Thread.currentThread().stackTrace[i].fileName == ste.fileName) {
                    methodInvoke = "${Thread.currentThread().stackTrace[i].methodName}(suspend)"
                    break
                }
            }
        }
        sb.append("[")
        sb.append(ste.fileName.replace(".java", "").replace(".kt", ""))
        sb.append("::")
        sb.append(methodInvoke)
        sb.append("] Line : ")
        sb.append(ste.lineNumber)
        sb.append("  ->  ")
        // Several parts are joined with single spaces; an empty message adds nothing after the
        // arrow.
        if (message.size == 1) {
            sb.append(message[0])
        } else if (message.isNotEmpty()) {
            sb.append(message.joinToString(" "))
        }
        return sb.toString()
    }

    fun objectMessage(obj: Any) {
        try {
            val objectMessage = (Gson()).toJson(obj)
            largeMessage(objectMessage)
        } catch (ex: Exception) {
            w("[Can not print object]")
        }
    }

    @JvmStatic
    fun largeMessage(message: String) {
        // Example: a 4500-character message gives chunkCount 2, logged as pieces 0–2000, 2000–4000
        // and 4000–4500.
        if (message.length < CHAR_LIMIT) d(message) else {

            val chunkCount: Int = (message.length - 1) / CHAR_LIMIT;
            for (i in 0..chunkCount) {
                val max = CHAR_LIMIT * (i + 1)
                val log = if (max >= message.length) {
                    message.substring(CHAR_LIMIT * i)
                } else {
                    message.substring(CHAR_LIMIT * i, max)
                }
                d(log)
            }
        }

    }
}
