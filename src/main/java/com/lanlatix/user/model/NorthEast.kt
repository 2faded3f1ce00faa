/*
 * Parcelable latitude and longitude pair with no defaults, so both must be given.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NorthEast(
    val latitude: Double,
    val longitude: Double
) : Parcelable
