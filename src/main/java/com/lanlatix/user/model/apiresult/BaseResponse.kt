/*
 * Unwraps a response whose payload of type T sits under "object".
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("object")
    val data : T
)
