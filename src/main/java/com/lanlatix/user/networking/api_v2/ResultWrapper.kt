/*
 * Represents a request's state as loading, success with a value, or failure with its error.
 */
package com.lanlatix.user.networking.api_v2

import com.google.gson.Gson

sealed class ResultWrapper<out T> {

    override fun toString(): String =
        try {
            Gson().toJson(this)
        } catch (e: Exception) {
            // Used only when Gson serialization throws, for example on an error it cannot
            // serialize; falls back to the variant's name.
            when(this) {
                is Success -> "Success"
                is Failure -> "Failure"
                Loading -> "Loading"
            }
        }

    object Loading : ResultWrapper<Nothing>()

    data class Success<out T>(val value: T) : ResultWrapper<T>()

    data class Failure(
        val isNetworkError: Boolean?,
        val error: Throwable
    ) : ResultWrapper<Nothing>()
}
