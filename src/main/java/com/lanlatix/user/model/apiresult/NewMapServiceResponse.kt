/*
 * Wraps a map service reply holding a route and a from string, both optional.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class NewMapServiceResponse(
    @SerializedName("route") var route: NewRoute? = null,
    @SerializedName("from") var from: String? = null,
)
