/*
 * Retrofit interface of place search on the places server (api v1), whose replies follow the
 * autocomplete and geocoding shapes of data.map.model and model.GeoCodingResponse.
 */
package com.lanlatix.user.data.map

import com.lanlatix.user.data.map.model.PlaceAutocompleteResponse
import com.lanlatix.user.model.GeoCodingResponse
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface MapServices {
    @GET("place/autocomplete")
    fun getAutocomplete(@QueryMap params: CustomRetrofitMap, @Header("From-To") fromTo: String?): Single<PlaceAutocompleteResponse>

    /** Places around "location", nearest first when "rankby" is "distance". */
    @GET("place/nearby")
    fun getNearby(@QueryMap params: CustomRetrofitMap): Single<PlaceAutocompleteResponse>

    @GET("place/details")
    fun getPlaceDetails(@QueryMap params: CustomRetrofitMap, @Header("From-To") fromTo: String?): Single<GeoCodingResponse>

    @GET("place/geocode")
    fun geocode(@QueryMap params: CustomRetrofitMap, @Header("From-To") fromTo: String?): Single<GeoCodingResponse>

    @GET("place/geocode")
    suspend fun coGeocode(@QueryMap params: CustomRetrofitMap): GeoCodingResponse
}
