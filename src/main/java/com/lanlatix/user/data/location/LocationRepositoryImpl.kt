/*
 * LocationRepository over LocationService. An LCL pickup is checked like any booking's first stop,
 * with the LCL product named, so the server answers with the same LocationCheckingResponse.
 */
package com.lanlatix.user.data.location

import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.PickupWindowTimeModel
import com.lanlatix.user.model.apiresult.CheckCorrectAreaRes
import com.lanlatix.user.model.apiresult.LocationCheckingResponse
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ExceptionWrapper
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.networking.api_v2.safeFlow
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Builds the query maps and JSON bodies for LocationService and wraps each call. Coroutine calls
 * go through safeApiCall, or safeFlow for the service area. The Rx calls are returned as-is, so
 * their errors reach subscribers unwrapped. LCL pickups and booking stops both go through
 * checkLocationsValid, as a "locations" array of latitude/longitude objects built by point.
 */
class LocationRepositoryImpl(private val locationService: LocationService) : BaseRepository(), LocationRepository {

    /**
     * An error reply is handed on as ExceptionWrapper.ApiError, whose error code tells the splash
     * screen that the app must be updated.
     */
    override suspend fun getCurrentServiceArea(lat: String, lng: String): Flow<ResultWrapper<CurrentServiceAreaResponse>> =
        safeFlow {
            // Only HttpException is converted; any other exception reaches safeFlow unchanged.
            try {
                locationService.getCurrentServiceArea(CustomRetrofitMap(mapOf("lat" to lat, "lng" to lng)))
            } catch (e: HttpException) {
                // Converted inside the flow block, so safeFlow receives the ApiError rather than
                // the raw HttpException.
                throw ExceptionWrapper.ApiError.from(e)
            }
        }

    /**
     * Rx call with no safeApiCall: network and HTTP errors reach the subscriber's onError.
     */
    override fun checkPickupValid(lat: String, lng: String, companyId: String): Single<ResponseBody> =
        locationService.checkPickupValid(CustomRetrofitMap(areaQuery(lat, lng, companyId)))

    override fun checkCorrectArea(areaId: Int, lat: String, lng: String, companyId: String): Single<CheckCorrectAreaRes> =
        locationService.checkCorrectArea(areaId, CustomRetrofitMap(areaQuery(lat, lng, companyId)))

    override suspend fun getPickupWindowTime(areaId: Int): ResultWrapper<PickupWindowTimeModel> =
        safeApiCall { locationService.getPickupWindowTime(areaId).apply { this.areaId = areaId } }

    override suspend fun checkLocationPickupLCL(lat: Double, lng: Double, countryCode: String): ResultWrapper<LocationCheckingResponse> {
        val body = JsonObject().apply {
            // The array holds only the pickup point.
            add("locations", JsonArray().apply { add(point(lat, lng)) })
            addProperty("country_code", countryCode)
            addProperty("product", "lcl")
        }
        return safeApiCall { locationService.checkLocationsValid(body) }
    }

    override suspend fun checkLocationsValidNew(
        locations: List<LocationBooking>,
        companyId: String?,
        serviceId: String,
        handlingUnitId: String,
        countryCode: String?,
        timeType: String?,
        selectedTime: String?
    ): ResultWrapper<LocationCheckingResponse> {
        val body = JsonObject().apply {
            // The stops are sent in list order. A stop with a null coordinate is sent as JsonNull
            // in that field.
            add("locations", JsonArray().apply { locations.forEach { add(point(it.latitude, it.longitude)) } })
            // addProperty with a null value stores JsonNull under the key rather than leaving the
            // key out; the same holds for the other nullable fields below.
            addProperty("company_id", companyId)
            addProperty("service_type_id", serviceId)
            addProperty("vehicle_type_id", handlingUnitId)
            addProperty("country_code", countryCode)
            addProperty("time_type", timeType)
            // selectedTime defaults to null in the interface, so pickup_time is JsonNull unless a
            // time is given.
            addProperty("pickup_time", selectedTime)
        }
        return safeApiCall { locationService.checkLocationsValid(body) }
    }

    override suspend fun serviceAreaKeepTracking(areaId: String): ResultWrapper<ResponseBody> =
        safeApiCall { locationService.serviceAreaKeepTracking(areaId) }

    /**
     * An empty companyId becomes null, so "" maps to null while "12" stays "12". Empty and missing
     * companies therefore reach CustomRetrofitMap alike.
     */
    private fun areaQuery(lat: String, lng: String, companyId: String): Map<String, Any?> =
        mapOf("lat" to lat, "lng" to lng, "company_id" to companyId.ifEmpty { null })

    /**
     * Both coordinates are nullable. A null one is stored as JsonNull, so every point has both
     * keys.
     */
    private fun point(lat: Double?, lng: Double?) = JsonObject().apply {
        addProperty("latitude", lat)
        addProperty("longitude", lng)
    }
}
