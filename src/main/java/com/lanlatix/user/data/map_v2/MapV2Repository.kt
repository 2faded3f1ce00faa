/*
 * Declares the map data source: address autocomplete, place details, lookups by address text or by
 * coordinate string, route optimization and directions. The two lookup kinds come as pairs: one
 * returns an RxJava Single, the other is a suspend function returning ResultWrapper. Callers can
 * therefore use either reactive or coroutine style. Most calls deliver a list of GeoLocation.
 */
package com.lanlatix.user.data.map_v2

import android.location.Location
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.apiresult.OptimizeRouteResponse
import com.lanlatix.user.model.apiresult.Steps
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single

interface MapV2Repository {
    /**
     * Only input, countryCode, sessionToken, isNewSession and apiKey are required; fromTo and
     * currentLocation default to null and notFound to false.
     */
    fun getAddressesByAutocomplete(
        input: String,
        countryCode: String?,
        sessionToken: String,
        isNewSession: Boolean,
        apiKey: String,
        fromTo: String? = null,
        currentLocation: Location? = null,
        notFound: Boolean = false
    ): Single<List<GeoLocation>>

    fun getPlaceDetails(
        placeID: String, sessionToken: String, source: String, fromTo: String? = null
    ): Single<List<GeoLocation>>

    fun rxReverseGeocodingByAddress(
        address: String, countryCode: String?, geoLocation: GeoLocation? = null, fromTo: String? = null
    ): Single<List<GeoLocation>>

    suspend fun coReverseGeocodingByAddress(
        address: String, countryCode: String?, geoLocation: GeoLocation? = null, fromTo: String? = null
    ): ResultWrapper<List<GeoLocation>>

    fun rxReverseGeocodingByLatLong(
        coordinate: String, countryCode: String?, fromTo: String? = null
    ): Single<List<GeoLocation>>

    suspend fun coReverseGeocodingByLatLong(
        coordinate: String, countryCode: String?, fromTo: String? = null
    ): ResultWrapper<List<GeoLocation>>

    suspend fun getOptimizeRoute(listPoint: ArrayList<LatLng>, isReturnDiscountChecked: Boolean): ResultWrapper<OptimizeRouteResponse>

    suspend fun getDirection(listPoint: ArrayList<LatLng>): ResultWrapper<Steps>
}
