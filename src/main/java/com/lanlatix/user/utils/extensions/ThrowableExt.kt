/*
 * Turns a Throwable into something to show. toErrorModel delegates to ResponseUtils.
 * getErrorMessage returns an HTTP error's status message or, when that is empty, pulls a message
 * out of its JSON error body. Any other throwable gives its toString().
 */
package com.lanlatix.user.utils.extensions

import android.content.Context
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.StringReader
import retrofit2.HttpException

fun Throwable.toErrorModel(context: Context): CommonErrorModel? {
    return ResponseUtils.getError(context, this)
}
@Throws(IOException::class)
fun Throwable.getErrorMessage(): String? {
    return if (this is HttpException) {
        when {
            message().isNullOrEmpty() -> {
                // string() reads the whole error body, which can be read only once, and may throw
                // the declared IOException.
                val errorJsonObject: JsonObject? =
                    response()?.errorBody()?.string()?.trim()?.let {
                        try {
                            val reader = JsonReader(StringReader(it))
                            // Lenient mode accepts loosely formed JSON; any parse failure or
                            // non-object body becomes null and yields the fallback text.
                            reader.isLenient = true
                            JsonParser().parse(reader).asJsonObject
                        } catch (e: Exception) {
                            null
                        }
                    }
                if (errorJsonObject == null) "Error message is empty!"
                else {
                    // A body {"error": "Bad token"} returns Bad token, while {"error": {"message":
                    // "Expired"}} returns Expired.
                    if (errorJsonObject.has("error") && !errorJsonObject.get("error").isJsonNull) {
                        if (!errorJsonObject.get("error").isJsonObject) errorJsonObject.get(
                            "error"
                        ).asString
                        else {
                            val errorMessage = errorJsonObject.get("error").asJsonObject

                            if (errorMessage.has("message") && !errorMessage.get("message").isJsonNull) {
                                errorMessage.get("message").asString
                            } else "Error message is empty!"
                        }
                    }
                    else "Error message is empty!"
                }
            }
            else -> {
                message()
            }
        }
    } else toString()
}
