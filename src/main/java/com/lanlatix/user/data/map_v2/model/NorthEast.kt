/*
 * Parcelable coordinate pair whose latitude and longitude are required and have no defaults.
 */
package com.lanlatix.user.data.map_v2.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NorthEast (
    val latitude: Double,
    val longitude: Double
): Parcelable
