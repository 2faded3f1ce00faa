/*
 * Parcelable holder for an optional LocationModel that defaults to null.
 */
package com.lanlatix.user.data.map_v2.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeometryModel (
    var location: LocationModel? = null
): Parcelable
