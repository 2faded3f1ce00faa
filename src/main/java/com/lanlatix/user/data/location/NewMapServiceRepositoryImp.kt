/*
 * Implements the ETA lookup by packing the coordinates and options into a parameter map and
 * passing it to MapService inside BaseRepository's safeApiCall, whose result is returned as the
 * ResultWrapper.
 */
package com.lanlatix.user.data.location

import com.lanlatix.user.model.apiresult.NewMapServiceResponse
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper

class NewMapServiceRepositoryImp(private val mapService: MapService) : BaseRepository(),
    NewMapServiceRepository {

    override suspend fun getETA(
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        avoidMode: List<String>?,
        travelMode: NewMapServiceRepository.TravelMode,
        countryCode: String?
    ): ResultWrapper<NewMapServiceResponse> {
        val params = HashMap<String, Any?>()
        params["origin_lat"] = originLat
        params["origin_lng"] = originLng
        params["destination_lat"] = destLat
        params["destination_lng"] = destLng
        params["travel_mode"] = travelMode.mode
        // A null or empty list leaves avoid_mode out of the map entirely, while ["a", "b"] is sent
        // as the single string "a,b".
        if (!avoidMode.isNullOrEmpty()) {
            params["avoid_mode"] = avoidMode.joinToString(",")
        }
        // countryCode is passed as its own argument rather than inside params, so a null value
        // reaches the service unchanged.
        return safeApiCall {
            mapService.getETA("eta", countryCode, CustomRetrofitMap(params))
        }
    }
}
