/*
 * Parcelable point whose latitude is non-null and longitude nullable, both defaulting to 0.0.
 */
package com.lanlatix.user.data.map_v2.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationModel(
    var latitude: Double = 0.0,
    var longitude: Double? = 0.0
): Parcelable
