/*
 * Retrofit interface of place search on the places server (api v2): autocomplete, place details and
 * geocoding by coordinates or by address. fromTo and useCase tell the server which screen and step
 * asks; a null one is not sent.
 */
package com.lanlatix.user.data.map_v2

import com.lanlatix.user.data.map_v2.model.GeoCodingV2Response
import com.lanlatix.user.data.map_v2.model.Prediction
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface RecentLocationV2Services {
    @GET("places/autocomplete")
    fun getLocationByAutocomplete(
        @QueryMap params: CustomRetrofitMap,
        @Header("From-To") fromTo: String?,
        @Header("Use-Case") useCase: String?
    ): Single<List<Prediction>>

    @GET("places/details")
    fun getPlaceDetails(
        @QueryMap params: CustomRetrofitMap,
        @Header("From-To") fromTo: String?,
        @Header("Use-Case") useCase: String?
    ): Single<GeoCodingV2Response>

    @GET("geocode/reverse")
    fun rxGetAddressByLatLong(
        @QueryMap params: CustomRetrofitMap,
        @Header("From-To") fromTo: String?,
        @Header("Use-Case") useCase: String?
    ): Single<GeoCodingV2Response>

    @GET("geocode")
    fun rxGetAddressByGeocode(
        @QueryMap params: CustomRetrofitMap,
        @Header("From-To") fromTo: String?,
        @Header("Use-Case") useCase: String?
    ): Single<GeoCodingV2Response>

    @GET("geocode/reverse")
    suspend fun coGetAddressByLatLong(
        @QueryMap params: CustomRetrofitMap,
        @Header("From-To") fromTo: String?,
        @Header("Use-Case") useCase: String?
    ): GeoCodingV2Response

    @GET("geocode")
    suspend fun coGetAddressByGeocode(
        @QueryMap params: CustomRetrofitMap,
        @Header("From-To") fromTo: String?,
        @Header("Use-Case") useCase: String?
    ): GeoCodingV2Response
}
