/*
 * The answer to signing in with a one-time code: the session's access token.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class SignInViaOtpResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
)
