/*
 * Checks of places against the service areas: which area holds a point, whether a pickup or a
 * booking's stops are served, the pickup window of an area, and keeping an area's demand tracked.
 */
package com.lanlatix.user.data.location

import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.PickupWindowTimeModel
import com.lanlatix.user.model.apiresult.CheckCorrectAreaRes
import com.lanlatix.user.model.apiresult.LocationCheckingResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

interface LocationRepository {
    suspend fun getCurrentServiceArea(lat: String, lng: String): Flow<ResultWrapper<CurrentServiceAreaResponse>>

    /** The reply's "object" is the area that holds the pickup, or null. */
    fun checkPickupValid(lat: String, lng: String, companyId: String): Single<ResponseBody>
    fun checkCorrectArea(areaId: Int, lat: String, lng: String, companyId: String): Single<CheckCorrectAreaRes>
    suspend fun getPickupWindowTime(areaId: Int): ResultWrapper<PickupWindowTimeModel>
    suspend fun checkLocationPickupLCL(lat: Double, lng: Double, countryCode: String): ResultWrapper<LocationCheckingResponse>

    suspend fun checkLocationsValidNew(
        locations: List<LocationBooking>,
        companyId: String?,
        serviceId: String,
        handlingUnitId: String,
        countryCode: String?,
        timeType: String?,
        selectedTime: String? = null
    ): ResultWrapper<LocationCheckingResponse>

    suspend fun serviceAreaKeepTracking(areaId: String): ResultWrapper<ResponseBody>
}
