/*
 * The token that lets someone other than the booker follow a booking (an inbound booking's
 * recipient, or the chat).
 */
package com.lanlatix.user.networking

import com.google.gson.annotations.SerializedName

data class GetFollowTokenResponse(
    @SerializedName("follow_token")
    val followToken: String? = null
)
