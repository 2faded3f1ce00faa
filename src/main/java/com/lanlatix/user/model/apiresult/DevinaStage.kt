/*
 * Parcelable Gson model of a stage with an id, display texts and a nested popup.
 */
package com.lanlatix.user.model.apiresult

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DevinaStage(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("current_stage")
    var currentStage: Int? = null,
    @SerializedName("popup")
    var popup: DevinaPopup? = DevinaPopup(),
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("subtext")
    var subtext: String? = null,
    @SerializedName("tooltip")
    var tooltip: String? = null
) : Parcelable
