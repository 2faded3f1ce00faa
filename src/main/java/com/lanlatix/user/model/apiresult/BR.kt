/*
 * Wraps a Gson-parsed "data" payload of any type with a success flag.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class BR<T>(
    @SerializedName("data")
    val data : T,
    val isSuccess : Boolean
)
