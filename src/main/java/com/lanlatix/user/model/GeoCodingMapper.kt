/*
 * A geocoding answer of any map service that can be read as the app's list of GeoLocations;
 * originInput is the location the lookup started from.
 */
package com.lanlatix.user.model

interface GeoCodingMapper {
    fun toListGeoLocation(originInput: GeoLocation?): List<GeoLocation>
}
