/*
 * Declares the ETA lookup between an origin and a destination coordinate, with optional avoid
 * modes, a travel mode defaulting to driving and an optional country code.
 */
package com.lanlatix.user.data.location

import com.lanlatix.user.model.apiresult.NewMapServiceResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper

interface NewMapServiceRepository {
    suspend fun getETA(
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        avoidMode: List<String>?,
        travelMode: TravelMode = TravelMode.DRIVING,
        countryCode: String? = null
    ): ResultWrapper<NewMapServiceResponse>

    /**
     * Each constant carries the lowercase string that implementations send as the travel_mode
     * value.
     */
    enum class TravelMode(val mode: String) {
        DRIVING("driving"),
        WALKING("walking"),
        BICYCLING("bicycling"),
        TRANSIT("transit")
    }
}
