/*
 * Retrofit interface of the service-area checks (main server api v3).
 */
package com.lanlatix.user.data.location

import com.lanlatix.user.model.PickupWindowTimeModel
import com.lanlatix.user.model.apiresult.CheckCorrectAreaRes
import com.lanlatix.user.model.apiresult.LocationCheckingResponse
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Declares the main server's service-area calls that the location flow makes. Most are suspend
 * functions that return parsed models, while checkPickupValid and checkCorrectArea return RxJava
 * Singles that emit once the reply arrives. checkPickupValid and serviceAreaKeepTracking return
 * the raw ResponseBody, so their callers parse it themselves.
 */
interface LocationService {
    @GET("service_areas/current")
    suspend fun getCurrentServiceArea(@QueryMap params: CustomRetrofitMap): CurrentServiceAreaResponse

    @GET("service_areas/check_pickup")
    fun checkPickupValid(@QueryMap params: CustomRetrofitMap): Single<ResponseBody>

    @GET("service_areas/{areaId}/check_correct_area")
    fun checkCorrectArea(@Path("areaId") areaId: Int, @QueryMap params: CustomRetrofitMap): Single<CheckCorrectAreaRes>

    @GET("service_areas/{areaId}/pickup_window")
    suspend fun getPickupWindowTime(@Path("areaId") areaId: Int): PickupWindowTimeModel

    /**
     * The JsonObject body is sent as the caller builds it, so its fields are not fixed by this
     * interface.
     */
    @POST("locations/check_valid")
    suspend fun checkLocationsValid(@Body body: JsonObject): LocationCheckingResponse

    /**
     * areaId is a String here but an Int in the other area paths; Retrofit writes either one into
     * the path as text.
     */
    @POST("service_areas/{areaId}/keep_tracking")
    suspend fun serviceAreaKeepTracking(@Path("areaId") areaId: String): ResponseBody
}
