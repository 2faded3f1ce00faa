/*
 * Represents a request's state as loading, success with a value, or failure with its error. Screens
 * also receive Error (a failure already turned into the model they show) and HttpError (a reply
 * with an error status). The class is abstract rather than sealed: its callers each handle only
 * the variants their source can produce. Failure is an Exception, so screens that handle
 * Exception also see the failures that BaseRepository hands back; a server's error reply comes back
 * as Error, which is still a Failure of that reply for the callers that handle failures.
 */
package com.lanlatix.user.networking.api_v2

import com.google.gson.Gson
import com.lanlatix.user.model.CommonErrorModel
import retrofit2.HttpException

abstract class ResultWrapper<out T> {

    override fun toString(): String =
        try {
            Gson().toJson(this)
        } catch (e: kotlin.Exception) {
            // Used only when Gson serialization throws, for example on an error it cannot
            // serialize; falls back to the variant's name.
            when(this) {
                is Success -> "Success"
                is Failure -> "Failure"
                else -> javaClass.simpleName
            }
        }

    object Loading : ResultWrapper<Nothing>() {
        /** BaseFragment's collectors show their progress only while this holds. */
        val isLoading: Boolean get() = true
    }

    data class Success<out T>(val value: T) : ResultWrapper<T>() {
        /** The sign-up screens read the value by this name. */
        val data: T get() = value
    }

    open class Exception(val throwable: Throwable) : ResultWrapper<Nothing>()

    open class Failure(
        val isNetworkError: Boolean?,
        val error: Throwable
    ) : Exception(error)

    /** The error model the server sent, for the screens that show its message. */
    class Error(val errorModel: CommonErrorModel?, error: Throwable = RuntimeException(errorModel?.error)) : Failure(false, error) {
        val message: String get() = errorModel?.error.orEmpty()
    }

    data class HttpError(val error: HttpException) : ResultWrapper<Nothing>()
}
