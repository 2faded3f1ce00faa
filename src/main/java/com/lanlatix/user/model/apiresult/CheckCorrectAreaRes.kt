/*
 * Gson-mapped response with a numeric status and correct_area integer, both nullable.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class CheckCorrectAreaRes(
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("correct_area")
    var correctArea: Int? = null
)
