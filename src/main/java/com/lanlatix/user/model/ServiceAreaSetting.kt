/*
 * Holds the per-area flags and limits found under a service area's settings key, and is parcelled
 * together with that area.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Properties without SerializedName, such as zoom_level_hide_far_vehicle_icons, use their own
 * names as JSON keys.
 */
@Parcelize
data class ServiceAreaSetting(
    val zoom_level_hide_far_vehicle_icons: Int,
    val document_return_address: DocumentReturnModel? = null,
    var ceb_enabled_feature:Boolean = false,
    @SerializedName("enable_tally_and_transit_time")
    val enableTallyAndTransitTime: Boolean = false
) : Parcelable
