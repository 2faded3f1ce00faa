/*
 * Retrofit interface of the service and vehicle types offered at a place (main server api v4).
 */
package com.lanlatix.user.data.services

import com.lanlatix.user.model.ServiceModel
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ServicesRemoteDataSourceV2 {
    @GET("service_types")
    suspend fun getServiceType(@QueryMap params: CustomRetrofitMap): ServiceModel
}
