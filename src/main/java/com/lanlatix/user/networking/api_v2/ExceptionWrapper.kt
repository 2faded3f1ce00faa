/*
 * Exceptions a repository throws in place of Retrofit's HttpException when the caller needs the
 * server's answer already read: ApiError carries the HTTP status and the error body, whose
 * error_code tells particular refusals apart (426: the app must be updated).
 */
package com.lanlatix.user.networking.api_v2

import com.google.gson.Gson
import retrofit2.HttpException

sealed class ExceptionWrapper(message: String?) : Exception(message) {

    class ApiError(val code: Int, val error: ErrorBody?) : ExceptionWrapper(error?.error) {
        companion object {
            fun from(e: HttpException): ApiError {
                val body = try {
                    // Read from a copy of the buffer, so the body can still be read again.
                    val text = e.response()?.errorBody()?.source()?.let { it.request(Long.MAX_VALUE); it.buffer.clone().readUtf8() }
                    Gson().fromJson(text, ErrorBody::class.java)
                } catch (parse: Exception) {
                    null
                }
                return ApiError(e.code(), body)
            }
        }
    }

    data class ErrorBody(val error: String? = null, val error_code: Int? = null, val extra: String? = null)
}
