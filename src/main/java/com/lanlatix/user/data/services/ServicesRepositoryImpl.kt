/*
 * Fetches service data (cancel reasons, service types, service area details and the app blacklist)
 * from two remote data sources. Every call is wrapped in safeApiCall, so callers get a
 * ResultWrapper instead of a thrown exception. Cancel-reason queries are built from the stored
 * user's account type. Service-type results are kept in memory, keyed by their request params,
 * until clearCache empties them.
 */
package com.lanlatix.user.data.services

import com.lanlatix.user.data.cache.CachePolicyRepository
import com.lanlatix.user.model.BlacklistModel
import com.lanlatix.user.model.CancelReasonModel
import com.lanlatix.user.model.ServiceArea
import com.lanlatix.user.model.ServiceModel
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.BaseResponseList
import com.lanlatix.user.networking.RequestParamUtils
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.networking.request_params.BookingParams
import com.lanlatix.user.storage.DSharedPref

class ServicesRepositoryImpl(
    private val serviceRemoteDataSource: ServicesRemoteDataSource,
    private val serviceRemoteDataSourceV2: ServicesRemoteDataSourceV2
) : BaseRepository(), ServicesRepository {

    private val cachePolicyCancelReasonModel: CachePolicyRepository<BaseResponseList<List<CancelReasonModel>>> =
        CachePolicyRepository()
    /**
     * Keyed by the params map's toString(), so requests with the same company, coordinates and
     * drop-off count share one entry.
     */
    private val cacheServiceModel: HashMap<String, ServiceModel> = HashMap()

    override fun clearCache() {
        cacheServiceModel.clear()
    }

    override suspend fun getCancelReasons(
        areaId: Int,
        scope: String,
        bookingId: String?
    ): ResultWrapper<BaseResponseList<List<CancelReasonModel>>> {
        val customer = DSharedPref.UserData.customer
        val temp = StringBuilder(scope)
        // The scope value starts the query and every extra parameter is appended after it with
        // '&'. A null customer or one without an "sme" type (case ignored) is sent as individual.
        if (DSharedPref.UserData.isBpAccount) {
            temp.append("&customer_type=bp")
            customer?.currentAccount?.company?.let {
                temp.append("&company_id=${it.id}")
            }
        } else {
            if (customer?.customer_type.equals("sme", ignoreCase = true)) {
                temp.append("&customer_type=sme")
            } else
                temp.append("&customer_type=individual")
        }
        bookingId?.let {
            temp.append("&booking_id=$it")
        }
        // Example: areaId 5, scope "cancel", an individual customer and bookingId "12" give
        // "service_areas/5/action_reasons?scope=cancel&customer_type=individual&booking_id=12".
        val strUrl = "service_areas/%d/action_reasons?scope=$temp";
        val endPoint = String.format(strUrl, areaId)
        return safeApiCall { serviceRemoteDataSource.getCancelReasons(endPoint) }
    }

    override suspend fun getServiceType(
        companyId: String?,
        latitude: String?,
        longitude: String?,
        numberOfDropOff: Int,
        needGetFromCache: Boolean
    ): ResultWrapper<ServiceModel> {
        val params =
            BookingParams.getServiceTypeParam(companyId, latitude, longitude, numberOfDropOff)
        // Responses are cached per distinct set of request params
        val cacheUniqueKey = params.toString()
        val cacheData = cacheServiceModel[cacheUniqueKey]
        // A cached entry is used only when the caller asks for it; otherwise the network is hit
        // and a new result replaces the entry.
        if (cacheData != null && needGetFromCache) {
            return ResultWrapper.Success(cacheData)
        } else {
            val params = CustomRetrofitMap(params)
            val response = safeApiCall(canRetry = true) {
                serviceRemoteDataSourceV2.getServiceType(params)
            }
            if (response is ResultWrapper.Success) {
                // Failed or empty responses are not stored, so the next call fetches again instead
                // of reusing them.
                if (!response.value.data.isNullOrEmpty()) {
                    cacheServiceModel[cacheUniqueKey] = response.value
                }
            }
            return response
        }
    }

    override suspend fun getServiceArea(
        areaId: Int
    ): ResultWrapper<BaseResponse<ServiceArea>> {
        val customMap = CustomRetrofitMap(RequestParamUtils.getParamsForServiceArea())
        return safeApiCall {
            serviceRemoteDataSource.getServiceArea(areaId = areaId, customMap)
        }
    }

    override suspend fun getBlacklistApp(): ResultWrapper<BlacklistModel> {
        return safeApiCall {
            serviceRemoteDataSource.getBlacklistApp()
        }
    }
}
