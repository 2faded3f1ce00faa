/*
 * Parcelable latitude and longitude pair where only lng is nullable and both default to zero.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationModel(
    var lat: Double = 0.0,
    var lng: Double? = 0.0
) : Parcelable
