/*
 * Wraps one geocoding result and converts it into a GeoLocation. It copies the components,
 * formatted address and place id, and turns the coordinates into strings.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeocodingResultModel(
        var address_components: ArrayList<AddressComponentModel>? = null,
        var formatted_address: String? = null,
        var geometry: GeometryModel? = null,
        var place_id: String? = null,
        val types: List<String>
) : Parcelable {

    fun toGeoLocation(): GeoLocation {
        val geoLocation = GeoLocation()
        geoLocation.address_components = address_components
        geoLocation.primaryText = formatted_address
        // lat and lng become null when geometry or its location is missing.
        geoLocation.lat = geometry?.location?.lat?.toString()
        geoLocation.lng = geometry?.location?.lng?.toString()
        geoLocation.place_id = place_id

        var countryModel: AddressComponentModel? = null
        address_components?.run {
            // The first component whose types include "country" supplies its short name; with no
            // match or no list, country_code stays unset.
            countryModel = find { it.types?.contains("country") == true }
            if (countryModel != null) {
                geoLocation.country_code = countryModel!!.short_name
            }
        }
        return geoLocation

    }

}
