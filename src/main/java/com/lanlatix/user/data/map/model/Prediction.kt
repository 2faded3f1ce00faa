/*
 * Models one autocomplete prediction and converts it into the app's GeoLocation.
 */
package com.lanlatix.user.data.map.model

import com.lanlatix.user.model.GeoLocation

data class Prediction (

    val description : String?,
    val id : String?,
    val place_id : String?,
    val structured_formatting : StructuredFormatting?,
    val terms : List<Term>?,
    val types : List<String>?
){
    /**
     * Only four fields are copied, so id, terms and types are dropped, and a null
     * structured_formatting leaves both primary and secondary text null.
     */
    fun toGeoLocation() : GeoLocation {
        val geoLocation = GeoLocation()
        geoLocation.primaryText = this.structured_formatting?.main_text
        geoLocation.secondaryText = this.structured_formatting?.secondary_text
        geoLocation.fullText = this.description
        geoLocation.place_id = this.place_id
        return geoLocation
    }
}
