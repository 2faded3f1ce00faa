/*
 * Retrofit interface of the route ETA on the places server (api v1). path is the relative
 * endpoint ("eta").
 */
package com.lanlatix.user.data.location

import com.lanlatix.user.model.apiresult.NewMapServiceResponse
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface MapService {
    @GET
    suspend fun getETA(
        @Url path: String,
        @Query("country_code") countryCode: String?,
        @QueryMap params: CustomRetrofitMap
    ): NewMapServiceResponse
}
