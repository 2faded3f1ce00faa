/*
 * Retrofit interface of the customer's saved locations (main server api v3).
 */
package com.lanlatix.user.data.my_location

import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MyLocationService {
    @GET("my_locations")
    fun search(@QueryMap params: CustomRetrofitMap): Single<BasePaginationResponse<MyLocation>>
}
