/*
 * MapRepository over MapServices. Autocomplete sends the session token (the server bills one
 * session per search) and the customer's country; geocoding sends either "address" or "latlng".
 */
package com.lanlatix.user.data.map

import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper
import io.reactivex.Single
import java.util.Locale

/**
 * Builds a query map for each places-server call and maps each reply to a list of GeoLocation. The
 * Rx methods return the Single from MapServices with one map step added. The two New methods are
 * suspend functions that run the call inside safeApiCall from BaseRepository, so they return a
 * ResultWrapper instead of a Single.
 */
class MapRepositoryImpl(private val mapServices: MapServices) : BaseRepository(), MapRepository {

    override fun getAddressesByAutocomplete(
        input: String,
        countryCode: String?,
        sessionToken: String,
        isNewSession: Boolean,
        apiKey: String,
        fromTo: String?
    ): Single<List<GeoLocation>> {
        // The country is lowercased with Locale.ROOT so the result does not depend on the device
        // language, and "VN" becomes "vn"; a null countryCode stays null in the map.
        val params = hashMapOf<String, Any?>(
            "input" to input,
            "sessiontoken" to sessionToken,
            "key" to apiKey,
            "country" to countryCode?.lowercase(Locale.ROOT)
        )
        // A reply with no predictions gives an empty list rather than an error.
        return mapServices.getAutocomplete(CustomRetrofitMap(params), fromTo)
            .map { response -> response.predictions.orEmpty().map { it.toGeoLocation() } }
    }

    override fun getPlaceDetails(placeId: String, sessionToken: String, fromTo: String?): Single<List<GeoLocation>> {
        val params = hashMapOf<String, Any?>("place_id" to placeId, "sessiontoken" to sessionToken)
        // null is passed as the location argument here, unlike reverseGeocodingByAddress, which
        // forwards the caller's geoLocation.
        return mapServices.getPlaceDetails(CustomRetrofitMap(params), fromTo).map { it.toListGeoLocation(null) }
    }

    /**
     * The From-To header is passed as null, and Retrofit leaves a null header out of the request.
     */
    override fun reverseGeocodingByLatLong(coordinate: String): Single<List<GeoLocation>> =
        mapServices.geocode(CustomRetrofitMap(mapOf("latlng" to coordinate)), null).map { it.toListGeoLocation(null) }

    /**
     * Only this geocoding method forwards a GeoLocation to toListGeoLocation, along with the
     * caller's From-To header.
     */
    override fun reverseGeocodingByAddress(address: String, geoLocation: GeoLocation?, fromTo: String?): Single<List<GeoLocation>> =
        mapServices.geocode(CustomRetrofitMap(mapOf("address" to address)), fromTo).map { it.toListGeoLocation(geoLocation) }

    /**
     * Unlike the Rx versions, these two send no From-To header at all, because coGeocode has no
     * header parameter.
     */
    override suspend fun reverseGeocodingByAddressNew(address: String): ResultWrapper<List<GeoLocation>> = safeApiCall {
        mapServices.coGeocode(CustomRetrofitMap(mapOf("address" to address))).toListGeoLocation(null)
    }

    override suspend fun reverseGeocodingByLatLongNew(coordinate: String): ResultWrapper<List<GeoLocation>> = safeApiCall {
        mapServices.coGeocode(CustomRetrofitMap(mapOf("latlng" to coordinate))).toListGeoLocation(null)
    }
}
