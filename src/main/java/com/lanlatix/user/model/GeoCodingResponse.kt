/*
 * Turns a geocoding response into GeoLocation values, matching the status case-insensitively: OK
 * with results maps each result, ZERO_RESULTS returns the origin when one is given, and anything
 * else gives an empty list.
 */
package com.lanlatix.user.model

data class GeoCodingResponse(val errorMsg: Any,
                        val hasErrors: Boolean,
                        val results: List<Result>? = null,
                        val status: String? = null): GeoCodingMapper {
    override fun toListGeoLocation(originInput: GeoLocation?): List<GeoLocation> {

        val geoLocations: List<GeoLocation> = when {
            "OK".equals(status, true) && null != results -> results.map {
                // Uses the rawResponse conversion when one exists, otherwise converts the result
                // itself.
                it.rawResponse?.toGeoLocation() ?: it.toGeoLocation()
            }

            // No results: fall back to the given location
            "ZERO_RESULTS".equals(status, true) && null != originInput -> arrayListOf(originInput)
            else -> arrayListOf()
        }

        return geoLocations
    }
}
