/*
 * The state of a call as a screen collects it: running, done with its data, or failed with a
 * message.
 */
package com.lanlatix.user.network

sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val message: String?) : Resource<Nothing>()
}
