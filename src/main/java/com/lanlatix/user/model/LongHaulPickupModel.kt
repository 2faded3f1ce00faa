/*
 * Parcelable long-haul pickup zone holding names, an encoded supported zone and a default location
 * as strings.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Here id defaults to 0, not -1 as in the group.
 */
@Parcelize
data class LongHaulPickupModel(
    var id: Int = 0,
    var position: Int = -1,
    var activePosition: Int = -1,
    var name: String? = null,
    var long_haul_long_name: String? = "",
    var encoded_supported_zone: String? = "",
    var default_location: String? = ""
) : Parcelable
