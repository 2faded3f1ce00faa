/*
 * A list answer of the server, whose items are under "data".
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class BaseResponseList<T>(
    @SerializedName("data")
    val data: T,
)
