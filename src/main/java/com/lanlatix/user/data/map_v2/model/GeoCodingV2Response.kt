/*
 * Carries a geocoding reply and turns it into GeoLocation items based on its status.
 */
package com.lanlatix.user.data.map_v2.model

import com.lanlatix.user.model.GeoLocation

data class GeoCodingV2Response(
    val errorMsg: Any,
    val hasErrors: Boolean,
    val results: List<ResultV2>?=null,
    val status: String?=null
): GeoCodingV2Mapper {

    /**
     * Status matches ignoring case, and a null status gives an empty list. ZERO_RESULTS with a
     * fallback returns just the fallback; OK with null results returns empty.
     */
    override fun toListGeoLocation(geoLocation: GeoLocation?): List<GeoLocation> {
        return if(status.equals("OK", true) && results!=null)
            results.map { it.toGeoLocation() }
        else if(status.equals("ZERO_RESULTS", true) && geoLocation!=null){
            arrayListOf(geoLocation)
        }else{
            arrayListOf()
        }
    }
}
