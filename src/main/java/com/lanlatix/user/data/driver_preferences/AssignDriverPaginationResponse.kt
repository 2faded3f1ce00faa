/*
 * Gson model for a paged list of drivers, also carrying a message, a success flag, pagination
 * details and the id of a recently assigned driver. Every field defaults to null, so a key missing
 * from the JSON leaves its property null.
 */
package com.lanlatix.user.data.driver_preferences

import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.PaginationModel
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AssignDriverPaginationResponse(
    @SerializedName("data") val data: ArrayList<Driver>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("pagination") val pagination: PaginationModel? = null,
    @SerializedName("recently_assigned_driver_id") val recentlyAssignedDriverId: Int? = null
)
