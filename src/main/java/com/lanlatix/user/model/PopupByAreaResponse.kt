/*
 * The popups that a service area shows for one popup type.
 */
package com.lanlatix.user.model

import com.google.gson.annotations.SerializedName

data class PopupByAreaResponse(
    @SerializedName("data")
    val popups: List<PopupEyeModel>? = null,
)
