/*
 * Parcelable payload mapped from JSON by Gson, with a creation time and optional template data,
 * both nullable.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CampaignPayloadFiltered(
    @SerializedName("created_at")
    val createdAt: Long? = 0L,
    @SerializedName("template_data")
    val templateData: TemplateDataFiltered? = null
) : Parcelable
