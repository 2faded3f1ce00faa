/*
 * Retrofit interface of the v4 pricing service: a booking's distance fee, and a tally (long-haul)
 * trip's.
 */
package com.lanlatix.user.data.pricing

import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.model.apiresult.BaseResponse
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PricingV2Service {
    @POST("bookings/distance_fees")
    suspend fun getDistanceFeeV2(@Body body: JsonObject): ResponseBody

    @POST("tally/distance_fees")
    suspend fun getTallyDistanceFeeV2(@Body body: JsonObject): BaseResponse<TallyResponse>
}
