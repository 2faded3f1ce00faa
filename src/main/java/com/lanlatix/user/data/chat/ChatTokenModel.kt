/*
 * A chat access token and the identity it was issued to.
 */
package com.lanlatix.user.data.chat

import com.google.gson.annotations.SerializedName

data class ChatTokenModel(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("identity")
    val identity: String? = null
)
