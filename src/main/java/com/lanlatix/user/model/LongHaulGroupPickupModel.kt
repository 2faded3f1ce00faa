/*
 * Parcelable group of long-haul pickup zones, nesting a nullable list of LongHaulPickupModel
 * areas.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The id and both positions default to -1.
 */
@Parcelize
data class LongHaulGroupPickupModel(
    var id: Int = -1,
    var position: Int = -1,

    var activePosition: Int = -1,

    var name: String? = "",
    var zone_areas: List<LongHaulPickupModel>? = null
) : Parcelable
