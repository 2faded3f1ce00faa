/*
 * Holds the service area returned by the API, which Gson fills from the id, name and is_remoted
 * keys.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so readers must handle missing values.
 */
data class ServiceAreaCurrent(@SerializedName("id") var areaId: Int? = null,
                              @SerializedName("name") var name: String? = null,
                              @SerializedName("is_remoted") var isRemoted: Boolean? = null)
