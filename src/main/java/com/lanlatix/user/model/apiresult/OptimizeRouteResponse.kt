/*
 * Gson-mapped optimization reply carrying integer routes and a Steps object, both null when
 * absent.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class OptimizeRouteResponse(
    @SerializedName("routes") val routes: ArrayList<Int>? = null,
    @SerializedName("steps") val steps : Steps? = null
)
