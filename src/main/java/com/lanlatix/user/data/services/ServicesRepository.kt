/*
 * Service data for the booking screens: cancel reasons, service and vehicle types of an area, the
 * service area itself and the blacklisted apps. ServicesRepositoryImpl fetches it and keeps the
 * service types it has seen until clearCache.
 */
package com.lanlatix.user.data.services

import com.lanlatix.user.model.BlacklistModel
import com.lanlatix.user.model.CancelReasonModel
import com.lanlatix.user.model.ServiceArea
import com.lanlatix.user.model.ServiceModel
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.BaseResponseList
import com.lanlatix.user.networking.api_v2.ResultWrapper

interface ServicesRepository {
    fun clearCache()

    suspend fun getCancelReasons(areaId: Int, scope: String, bookingId: String?): ResultWrapper<BaseResponseList<List<CancelReasonModel>>>

    /**
     * A drop-off count of -1 leaves the count out of the request, as the Volley builders do.
     */
    suspend fun getServiceType(
        companyId: String?,
        latitude: String?,
        longitude: String?,
        numberOfDropOff: Int = -1,
        needGetFromCache: Boolean = false
    ): ResultWrapper<ServiceModel>

    suspend fun getServiceArea(areaId: Int): ResultWrapper<BaseResponse<ServiceArea>>
    suspend fun getBlacklistApp(): ResultWrapper<BlacklistModel>
}
