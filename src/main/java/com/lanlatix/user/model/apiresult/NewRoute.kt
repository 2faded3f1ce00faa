/*
 * Holds one route from an API reply as a Gson-mapped record; every field is nullable and defaults
 * to null, so keys missing from the JSON stay null.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class NewRoute(
    @SerializedName("encoded_route")
    var encodedRoute: String? = null,
    @SerializedName("distance")
    var distance: String? = null,
    @SerializedName("travel_time")
    var travelTime: Float? = null,
    @SerializedName("travel_mode")
    var travelMode: String? = null,
    @SerializedName("avoid_mode")
    var avoidMode: Any? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("is_direction_distance")
    var isDirectionDistance: Boolean? = null,
)
