/*
 * Holds one service area read from JSON by Gson: its badge and step 1 background image URLs, its
 * id and name, and its nested settings. It can be passed between Android components as a
 * Parcelable.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading from the constructor properties, so the
 * nested settings travel along with the area.
 */
@Parcelize
data class ServiceArea(
    @SerializedName("bp_badge_url")
    var bp_badge_url: String? = null,
    @SerializedName("sme_badge_url")
    var sme_badge_url: String? = null,
    @SerializedName("settings")
    val settings: ServiceAreaSetting?,
    @SerializedName("booking_step_1_background_image_url")
    var step1BackgroundImage: String? = null,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String? = null
) : Parcelable
