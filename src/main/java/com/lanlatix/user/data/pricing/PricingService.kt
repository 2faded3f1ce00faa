/*
 * Retrofit interface of the distance-fee quote (main server api v3).
 */
package com.lanlatix.user.data.pricing

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PricingService {
    @POST("bookings/distance_fees")
    suspend fun getDistanceFee(@Body body: JsonObject): ResponseBody
}
