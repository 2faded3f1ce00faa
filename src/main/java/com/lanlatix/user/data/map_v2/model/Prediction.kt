/*
 * Holds one place suggestion and maps it onto a GeoLocation, with the label serving as both
 * primary and full text.
 */
package com.lanlatix.user.data.map_v2.model

import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.GeometryModel

data class Prediction(
    val label: String?,
    val place_id: String?,
    val geometry: GeometryModel?,
    val source: String? = ""
) {
    fun toGeoLocation(): GeoLocation =
        GeoLocation().also {
            it.primaryText = label
            it.secondaryText = ""
            it.fullText = label
            it.place_id = place_id
            // A null source becomes an empty string.
            it.source = source ?: ""
        }
}
