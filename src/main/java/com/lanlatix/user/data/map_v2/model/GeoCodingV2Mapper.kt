/*
 * A geocoding reply that can be read as GeoLocation items; geoLocation is what to fall back on when
 * nothing matched.
 */
package com.lanlatix.user.data.map_v2.model

import com.lanlatix.user.model.GeoLocation

interface GeoCodingV2Mapper {
    fun toListGeoLocation(geoLocation: GeoLocation? = null): List<GeoLocation>
}
