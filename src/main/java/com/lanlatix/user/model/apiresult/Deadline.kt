/*
 * The moment (epoch seconds) until which a signed-out session's token stays valid.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class Deadline(
    @SerializedName("expired_at")
    var expiredAt: Long? = null,
)
