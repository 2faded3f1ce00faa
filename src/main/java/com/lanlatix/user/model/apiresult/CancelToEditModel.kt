/*
 * Holds an id and a status string parsed by Gson. Both default to null.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class CancelToEditModel(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("status")
    var status: String? = null
)
