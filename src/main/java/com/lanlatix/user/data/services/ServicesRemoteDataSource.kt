/*
 * Retrofit interface of the service areas on the main server (api v3): an area, its action
 * reasons, and the blacklisted apps. ServicesRepositoryImpl calls it.
 */
package com.lanlatix.user.data.services

import com.lanlatix.user.model.BlacklistModel
import com.lanlatix.user.model.CancelReasonModel
import com.lanlatix.user.model.ServiceArea
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.BaseResponseList
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ServicesRemoteDataSource {
    /** endPoint is "service_areas/{id}/action_reasons?scope=...", built by the repository. */
    @GET
    suspend fun getCancelReasons(@Url endPoint: String): BaseResponseList<List<CancelReasonModel>>

    @GET("service_areas/{areaId}")
    suspend fun getServiceArea(@Path("areaId") areaId: Int, @QueryMap params: CustomRetrofitMap): BaseResponse<ServiceArea>

    @GET("configs/blacklist_apps")
    suspend fun getBlacklistApp(): BlacklistModel
}
