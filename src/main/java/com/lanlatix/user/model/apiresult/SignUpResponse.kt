/*
 * The answer to signing up: the new session's access token, or an error code (such as an email
 * or phone already taken) with its message.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class SignUpResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    val status: String? = null,
    val message: String? = null,
    val error: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
)
