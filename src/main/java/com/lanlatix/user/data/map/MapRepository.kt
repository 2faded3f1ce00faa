/*
 * Place search of the first map service (places server api v1): autocomplete, place details and
 * geocoding. The location screens use it when the map service version is not 2, and for LCL.
 */
package com.lanlatix.user.data.map

import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.networking.api_v2.ResultWrapper
import io.reactivex.Single

interface MapRepository {
    fun getAddressesByAutocomplete(
        input: String,
        countryCode: String?,
        sessionToken: String,
        isNewSession: Boolean,
        apiKey: String,
        fromTo: String? = null
    ): Single<List<GeoLocation>>

    fun getPlaceDetails(placeId: String, sessionToken: String, fromTo: String? = null): Single<List<GeoLocation>>
    fun reverseGeocodingByLatLong(coordinate: String): Single<List<GeoLocation>>
    fun reverseGeocodingByAddress(address: String, geoLocation: GeoLocation? = null, fromTo: String? = null): Single<List<GeoLocation>>
    suspend fun reverseGeocodingByAddressNew(address: String): ResultWrapper<List<GeoLocation>>
    suspend fun reverseGeocodingByLatLongNew(coordinate: String): ResultWrapper<List<GeoLocation>>
}
