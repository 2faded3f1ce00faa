/*
 * Parcelable holder for the optional location inside a geocoding result.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeometryModel(
        var location: LocationModel? = null
) : Parcelable
