package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Use for Long Haul Destination */
@Parcelize
data class LongHaulDropoffDataModel(
        var id: Int = 0,
        var long_name: String? = null,
        var encoded_supported_zone: String? = null,
        var default_lat: Double = 0.toDouble(),
        var default_lng: Double = 0.toDouble(),
        var position: Int = -1,
        var activePosition: Int = -1
) : Parcelable
